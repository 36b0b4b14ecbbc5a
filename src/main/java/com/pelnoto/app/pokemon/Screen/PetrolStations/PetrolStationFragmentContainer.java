/*
 * Hosts the petrol-station screen as a child fragment, pushing it through the base container's
 * addToBackStack after a 100 ms delay on a Handler.
 */
package com.pelnoto.app.pokemon.Screen.PetrolStations;

import android.os.Bundle;
import android.os.Handler;

import com.pelnoto.app.pokemon.Screen.BaseFragmentContainer;
import com.pelnoto.app.pokemon.Utils.LogUtils;

public class PetrolStationFragmentContainer extends BaseFragmentContainer {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored container that already has back-stack entries adds nothing, so the screen is
        // not stacked twice.
        if (getChildFragmentManager().getBackStackEntryCount() == 0) {
            int duration = 100;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    addToBackStack(LogUtils.makeLogTag(PetrolStationFragment.class),
                            new PetrolStationFragment());
                }
            }, duration);
        }
    }

}
