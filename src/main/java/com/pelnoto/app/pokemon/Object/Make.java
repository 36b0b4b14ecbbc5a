package com.pelnoto.app.pokemon.Object;

import java.util.ArrayList;

/**
 * A make from the vehicle catalogue with its models.
 */
public class Make {
    private final String name;
    private final ArrayList<Model> models;

    public Make(String name, ArrayList<Model> models) {
        this.name = name;
        // The list is stored as passed, not copied, so later changes by the caller show through
        // here.
        this.models = models;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Model> getModels() {
        return models;
    }
}
