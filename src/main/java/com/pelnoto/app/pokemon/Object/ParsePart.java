/*
 * Typed wrapper over the Parse class "Parts" for a maintainable part: name, condition, maintenance
 * time as a string, a maintenance distance in kilometres and an icon kept as a ParseFile.
 * ParseCarMaintenance refers to it through "partId".
 */
package com.pelnoto.app.pokemon.Object;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

@ParseClassName("Parts")
public class ParsePart extends ParseObject {

    public String getPartId() {
        return getObjectId();
    }
    public void setPartId(String value) {
        put("objectId", value);
    }

    public String getMaintenanceTime() {
        return getString("maintenanceTime");
    }
    public void setMaintenanceTime(String value) {
        put("maintenanceTime", value);
    }

    public String getPartName() {
        return getString("partName");
    }
    public void setPartName(String value) {
        put("partName", value);
    }

    public String getPartCondition() {
        return getString("partCondition");
    }
    public void setPartCondition(String value) {
         put("partCondition", value);
    }

    public Double getKilometersMaintenance() {
        return getDouble("kilometersMaintenance");
    }
    /**
     * Takes a primitive double, so null can never be stored here, while the getter boxes the
     * primitive from getDouble.
     */
    public void setKilometersMaintenance(double value) {
         put("kilometersMaintenance", value);
    }

    public ParseFile getIcon() {
        return getParseFile("icon");
    }
    public void setIcon(ParseFile value) {
         put("icon", value);
    }

}
