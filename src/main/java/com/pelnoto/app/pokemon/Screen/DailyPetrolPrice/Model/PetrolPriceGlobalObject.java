/*
 * Holds one row of the global prices table for display. The seven fields are independent strings
 * with plain getters and setters, and nothing is parsed or checked, so a price or fluctuation is
 * shown exactly as it was set.
 */
package com.pelnoto.app.pokemon.Screen.DailyPetrolPrice.Model;

/**
 * One row of the global prices table, all kept as display strings. The first row carries the
 * column titles.
 */
public class PetrolPriceGlobalObject {
    private String name;
    private String code;
    private String price;
    /**
     * Kept as text, so any arithmetic on a price needs parsing first; an unset field stays null.
     */
    private String priceFluctuation;
    private String openingPrice;
    private String highPrice;
    private String lowPrice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceFluctuation() {
        return priceFluctuation;
    }

    public void setPriceFluctuation(String priceFluctuation) {
        this.priceFluctuation = priceFluctuation;
    }

    public String getOpeningPrice() {
        return openingPrice;
    }

    public void setOpeningPrice(String openingPrice) {
        this.openingPrice = openingPrice;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }
}
