/*
 * Typed wrapper over the Parse class "Cars": each getter and setter reads or writes one named
 * field on the underlying ParseObject. The owning user, make and model are stored as references to
 * other Parse objects. Implementing Serializable lets instances be passed where Java serialization
 * is required.
 */
package com.pelnoto.app.pokemon.Object;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.io.Serializable;

@ParseClassName("Cars")
public class ParseCar extends ParseObject implements Serializable {

    public ParseUser getUserId() {
        return getParseUser("userId");
    }
    public void setUserId(ParseUser value) {
        put("userId", value);
    }

    public String getCarId() {
        return getObjectId();
    }
    public void setCarId(String value) {
        put("objectId", value);
    }

    public ParseMake getMakeId() {
        return (ParseMake) getParseObject("makeId");

    }
    public void setMakeId(ParseMake value) {
        put("makeId", value);
    }

    /**
     * Uses a plain get with a cast, so any value of another type under "modelId" throws
     * ClassCastException.
     */
    public ParseModel getModelId() {
        return (ParseModel)get("modelId");
    }
    public void setModelId(ParseModel value) {
        put("modelId", value);
    }

    /**
     * getInt yields a primitive int, so the boxed result is never null.
     */
    public Integer getYear() {
        return getInt("year");
    }
    public void setYear(Integer vaule) {
         put("year", vaule);
    }

    public String getVin() {
        return getString("vin");
    }
    public void setVin(String value) {
        put("vin", value);
    }

    public String getOrderDate() {
        return getString("orderDate");
    }
    public void setOrderDate(String value) {
        put("orderDate", value);
    }

    /**
     * getDouble yields a primitive double, so this and getTotalDistanceTraveled never return null.
     */
    public Double getKilometersPerDay() {
        return getDouble("kilometersPerDay");
    }
    public void setKilometersPerDay(Double value) {
         put("kilometersPerDay", value);
    }

    public Double getTotalDistanceTraveled() {
        return (getDouble("totalDistanceTraveled"));
    }
    public void setTotalDistanceTraveled(Double value) {
         put("totalDistanceTraveled", value);
    }

    public String getNotes() {
        return getString("notes");
    }
    public void setNotes(String value) {
        put("notes", value);
    }

}
