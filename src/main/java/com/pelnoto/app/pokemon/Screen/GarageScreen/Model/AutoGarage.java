/*
 * Plain mutable holder for a named entry with two price values kept as text rather than numbers;
 * each field stays null until its setter runs, and nothing is validated.
 */
package com.pelnoto.app.pokemon.Screen.GarageScreen.Model;

public class AutoGarage {
    private String name;
    private String priceArea1;
    private String priceArea2;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriceArea1() {
        return priceArea1;
    }

    public void setPriceArea1(String priceArea1) {
        this.priceArea1 = priceArea1;
    }

    public String getPriceArea2() {
        return priceArea2;
    }

    public void setPriceArea2(String priceArea2) {
        this.priceArea2 = priceArea2;
    }
}
