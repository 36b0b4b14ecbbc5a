package com.pelnoto.app.pokemon.Object;

import java.util.ArrayList;

/**
 * A model from the vehicle catalogue with the years it was made in.
 */
public class Model {
    private final String name;
    private final ArrayList<Year> years;

    public Model(String name, ArrayList<Year> years) {
        this.name = name;
        // The list is stored as passed, not copied, so later changes by the caller show through
        // here.
        this.years = years;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Year> getYears() {
        return years;
    }
}
