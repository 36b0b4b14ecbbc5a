/*
 * Carries one car between screens as a plain bean: each getter and setter only reads or writes its
 * field, with no checks or defaults. Because the class is Serializable, a whole Car can be put
 * into a Bundle or an Intent extra and read back as a copy. The numbers use boxed types, so an
 * unset year or distance stays null rather than zero, and callers must handle null before
 * unboxing.
 */
package com.pelnoto.app.pokemon.Object;

import java.io.Serializable;

/**
 * A car as the list and the edit screen show it: the ids of its Parse objects and its fields.
 */
public class Car implements Serializable {
    /**
     * The three ids are kept as strings, and nothing here checks that they name existing objects.
     */
    private String carId;
    private String carManufacturerId;
    private String carModelId;
    private String startTime;
    private String carVin;
    private String notes;
    /**
     * Null until set; unboxing it into an int while it is unset throws a NullPointerException.
     */
    private Integer carYearOfManufacture;
    private Double kilometersPerDay;
    private Double totalDistanceTraveled;
    /**
     * Names are held apart from the ids, so setting one does not change the other.
     */
    private String carManufacturerName;
    private String carModelName;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarManufacturerId() {
        return carManufacturerId;
    }

    public void setCarManufacturerId(String carManufacturerId) {
        this.carManufacturerId = carManufacturerId;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCarVin() {
        return carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Integer getCarYearOfManufacture() {
        return carYearOfManufacture;
    }

    public void setCarYearOfManufacture(Integer carYearOfManufacture) {
        this.carYearOfManufacture = carYearOfManufacture;
    }

    public Double getKilometersPerDay() {
        return kilometersPerDay;
    }

    public void setKilometersPerDay(Double kilometersPerDay) {
        this.kilometersPerDay = kilometersPerDay;
    }

    public Double getTotalDistanceTraveled() {
        return totalDistanceTraveled;
    }

    public void setTotalDistanceTraveled(Double totalDistanceTraveled) {
        this.totalDistanceTraveled = totalDistanceTraveled;
    }

    public String getCarManufacturerName() {
        return carManufacturerName;
    }

    public void setCarManufacturerName(String carManufacturerName) {
        this.carManufacturerName = carManufacturerName;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }
}
