/*
 * Container for the car-trouble screen: when its activity is created it puts a CarTroubleFragment,
 * tagged from the class, at the root of its child back stack.
 */
package com.pelnoto.app.pokemon.Screen.CarTroubleScreen;

import android.os.Bundle;

import com.pelnoto.app.pokemon.Screen.BaseFragmentContainer;
import com.pelnoto.app.pokemon.Utils.LogUtils;

public class CarTroublesFragmentContainer extends BaseFragmentContainer {

    public CarTroublesFragmentContainer() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Adds only when the stack is empty, so if child entries are already present a second copy
        // is not stacked on top.
        if (getChildFragmentManager().getBackStackEntryCount() == 0) {
            addToBackStack(LogUtils.makeLogTag(CarTroubleFragment.class), new CarTroubleFragment());
        }
    }
}
