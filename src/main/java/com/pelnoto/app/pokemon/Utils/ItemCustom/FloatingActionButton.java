/*
 * An ImageButton declared from XML; setDrawableIcon forwards to setImageDrawable, which replaces
 * whatever image the button showed before.
 */
package com.pelnoto.app.pokemon.Utils.ItemCustom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableIcon(Drawable icon) {
        setImageDrawable(icon);
    }
}
