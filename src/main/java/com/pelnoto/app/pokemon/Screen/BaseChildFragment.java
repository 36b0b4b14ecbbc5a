package com.pelnoto.app.pokemon.Screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen shown inside a BaseFragmentContainer; its view is inflated from getLayoutId().
 */
public abstract class BaseChildFragment extends BaseFragment {

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        return inflater.inflate(getLayoutId(), container, false);
    }
}
