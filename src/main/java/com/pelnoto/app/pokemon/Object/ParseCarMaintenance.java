/*
 * Typed wrapper over the Parse class "CarMaintenances" that links one car to one part and keeps
 * the maintenance time as a string; each accessor maps to a single field.
 */
package com.pelnoto.app.pokemon.Object;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("CarMaintenances")
public class ParseCarMaintenance extends ParseObject {

    public String getCarMaintenanceId() {
        return getObjectId();
    }
    public void setCarMaintenanceId(String value) {
        put("objectId", value);
    }

    /**
     * The cast throws ClassCastException if "carId" holds a Parse object of another subclass.
     */
    public ParseCar getCarId() {
        return (ParseCar)getParseObject("carId");
    }
    public void setCarId(ParseCar value) {
        put("carId", value);
    }

    public String getMaintenanceTime() {
        return getString("maintenanceTime");
    }
    public void setMaintenanceTime(String value) {
        put("maintenanceTime", value);
    }

    public ParsePart getPartId() {
        return (ParsePart)getParseObject("partId");
    }
    public void setPartId(ParsePart value) {
        put("partId", value);
    }

}
