package com.pelnoto.app.pokemon.Utils;

public class LogUtils {
    /**
     * A tag named after the class, used for logs and back stack entries.
     */
    public static String makeLogTag(Class cls) {
        // The simple name only, so classes with the same name in different packages share one tag.
        return cls.getSimpleName();
    }
}
