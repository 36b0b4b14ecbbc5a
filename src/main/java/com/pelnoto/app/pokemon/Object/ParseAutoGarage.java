/*
 * Maps a garage row of the Parse class to typed accessors. Each getter reads one string column and
 * each setter writes one, so the keys must match the server's column names.
 */
package com.pelnoto.app.pokemon.Object;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A garage in the Parse class "Garages"; the garage screen filters them by city.
 */
@ParseClassName("Garages")
public class ParseAutoGarage extends ParseObject {

    public String getName() {
        return getString("name");
    }
    /**
     * put changes only the local object until it is saved.
     */
    public void setName(String value) {
        put("name", value);
    }

    public String getAddress() {
        return getString("address");
    }
    public void setAddress(String value) {
        put("address", value);
    }

    public String getPhone() {
        return getString("phone");
    }
    public void setPhone(String value) {
        put("phone", value);
    }

    public String getCity() {
        return getString("city");
    }
    public void setCity(String value) {
        put("city", value);
    }

}
