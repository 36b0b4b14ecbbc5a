/*
 * Hosts the dashboard as a child fragment, adding a DashBoardFragment only when the child back
 * stack is empty, so a restored stack is not given a second copy.
 */
package com.pelnoto.app.pokemon.Screen.DashBoard;

import android.os.Bundle;

import com.pelnoto.app.pokemon.Screen.BaseFragmentContainer;
import com.pelnoto.app.pokemon.Utils.LogUtils;

public class DashBoardFragmentContainner extends BaseFragmentContainer {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getChildFragmentManager().getBackStackEntryCount() == 0) {
            addToBackStack(LogUtils.makeLogTag(DashBoardFragment.class), new DashBoardFragment());
        }
    }
}
