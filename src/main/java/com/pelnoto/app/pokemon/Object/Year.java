package com.pelnoto.app.pokemon.Object;

/**
 * A model year from the vehicle catalogue.
 */
public class Year {
    /**
     * A plain int, so a year can never be null.
     */
    private final int year;

    public Year(int year) {
        this.year = year;
    }

    public int getYear() {
        return year;
    }
}
