/*
 * Typed wrapper over the Parse class "CarModels" with the object's id and a model-name string;
 * ParseCar casts its "modelId" value to this type.
 */
package com.pelnoto.app.pokemon.Object;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.io.Serializable;

@ParseClassName("CarModels")
public class ParseModel extends ParseObject implements Serializable {

    public String getModelId() {
        return getObjectId();
    }
    public void setModelId(String value) {
        put("objectId", value);
    }

    public String getModelName() {
        return getString("modelName");
    }
    public void setModelName(String vaule) {
        put("modelName",vaule);
    }

}
