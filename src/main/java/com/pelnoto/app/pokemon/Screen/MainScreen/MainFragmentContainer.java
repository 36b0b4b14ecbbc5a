/*
 * Hosts the main screen by putting a MainFragment on its child back stack.
 */
package com.pelnoto.app.pokemon.Screen.MainScreen;

import android.os.Bundle;

import com.pelnoto.app.pokemon.Screen.BaseFragmentContainer;
import com.pelnoto.app.pokemon.Utils.LogUtils;

public class MainFragmentContainer extends BaseFragmentContainer {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adds it only to an empty stack, so a re-created container keeps its restored entries.
        if (getChildFragmentManager().getBackStackEntryCount() == 0) {
            addToBackStack(LogUtils.makeLogTag(MainFragment.class), new MainFragment());
        }
    }

}
