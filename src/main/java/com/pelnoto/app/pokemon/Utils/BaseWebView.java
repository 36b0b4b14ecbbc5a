package com.pelnoto.app.pokemon.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;

public class BaseWebView {
    /**
     * Scroll callbacks of a web view, and a request to show or hide the action bar.
     */
    public interface WebViewListener extends ObservableScrollViewCallbacks {
        /**
         * show is true to show the bar and false to hide it; scroll events come through the
         * inherited callbacks.
         */
        void showActionBar(boolean show);
    }
}
