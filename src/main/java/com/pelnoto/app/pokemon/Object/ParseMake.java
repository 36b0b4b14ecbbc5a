/*
 * Typed wrapper over the Parse class "CarMakes" exposing the object's id and a make-name string;
 * ParseCar casts its "makeId" object to this type.
 */
package com.pelnoto.app.pokemon.Object;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.io.Serializable;

@ParseClassName("CarMakes")
public class ParseMake extends ParseObject implements Serializable{

    public String getMakeId() {
        return getObjectId();
    }
    public void setMakeId(String value) {
        put("objectId", value);
    }

    public String getMakeName() {
        return getString("makeName");
    }
    public void setMakeName(String vaule) {
        put("makeName",vaule);
    }

}
