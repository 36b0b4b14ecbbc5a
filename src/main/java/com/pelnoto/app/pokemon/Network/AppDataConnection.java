/*
 * Holds a lazily created shared instance: getInstance builds it on the first call and returns that
 * same object afterwards.
 */
package com.pelnoto.app.pokemon.Network;

public class AppDataConnection {

    public static AppDataConnection instance = null;

    public static AppDataConnection getInstance() {
        if (instance == null)
            instance = new AppDataConnection();
        return instance;
    }

}
