/*
 * Typed wrapper over the Parse class "DefaultMakes" with a single make-name string field;
 * Serializable so instances can pass through Java serialization.
 */
package com.pelnoto.app.pokemon.Object;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.io.Serializable;

@ParseClassName("DefaultMakes")
public class ParseDefaultMake extends ParseObject implements Serializable {

    public String getDefaultMakeName() {
        return getString("defaultMakeName");
    }
    public void setDefaultMakeName(String value) {
        put("defaultMakeName", value);
    }

}
