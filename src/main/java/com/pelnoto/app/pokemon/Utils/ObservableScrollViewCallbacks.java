/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelnoto.app.pokemon.Utils;

public class ObservableScrollViewCallbacks {
}
