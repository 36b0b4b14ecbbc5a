/*
 * Hosts the car value calculator screen. When its child back stack is empty, it adds a
 * CarValueCalculatorFragment 100 ms later through a Handler callback.
 */
package com.pelnoto.app.pokemon.Screen.CarValueCalculatorScreen;

import android.os.Bundle;
import android.os.Handler;

import com.pelnoto.app.pokemon.Screen.BaseFragmentContainer;
import com.pelnoto.app.pokemon.Utils.LogUtils;

public class CarValueCalculatorFragmentContainer extends BaseFragmentContainer {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The empty check keeps a restored back stack from getting a second calculator fragment.
        if (getChildFragmentManager().getBackStackEntryCount() == 0) {
            int duration = 100;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    addToBackStack(LogUtils.makeLogTag(CarValueCalculatorFragment.class), new CarValueCalculatorFragment());
                }
            }, duration);
        }
    }
}
