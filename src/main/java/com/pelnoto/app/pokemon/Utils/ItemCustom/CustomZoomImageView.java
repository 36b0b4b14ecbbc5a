/*
 * Behaves as a plain ImageView; it declares only the constructor used when inflating from XML.
 */
package com.pelnoto.app.pokemon.Utils.ItemCustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomZoomImageView extends ImageView {

    public CustomZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
