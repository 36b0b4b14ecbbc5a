/*
 * Hosts the petrol price screen and adds a PetrolPriceFragment to its child back stack at once,
 * but only while that stack is empty.
 */
package com.pelnoto.app.pokemon.Screen.DailyPetrolPrice;

import android.os.Bundle;

import com.pelnoto.app.pokemon.Screen.BaseFragmentContainer;
import com.pelnoto.app.pokemon.Utils.LogUtils;

public class PetrolPriceFragmentContainer extends BaseFragmentContainer {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getChildFragmentManager().getBackStackEntryCount() == 0) {
            addToBackStack(LogUtils.makeLogTag(PetrolPriceFragment.class), new PetrolPriceFragment());
        }
    }
}
