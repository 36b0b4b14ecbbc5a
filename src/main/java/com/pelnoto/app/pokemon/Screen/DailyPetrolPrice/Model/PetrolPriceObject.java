/*
 * Plain data holder for one row of the local petrol price grid: a name and two area prices, all
 * kept as strings and read by GridViewPetrolPriceAdapter through its getters.
 */
package com.pelnoto.app.pokemon.Screen.DailyPetrolPrice.Model;

public class PetrolPriceObject {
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
