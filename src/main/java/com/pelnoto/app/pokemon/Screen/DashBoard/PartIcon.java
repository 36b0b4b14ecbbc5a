/*
 * A LinearLayout subclass with only the context constructor and no added behaviour.
 */
package com.pelnoto.app.pokemon.Screen.DashBoard;

import android.content.Context;
import android.widget.LinearLayout;

public class PartIcon extends LinearLayout{

    public PartIcon(Context context) {
        super(context);
    }
}
