/*
 * Hosts the login flow as a child-fragment container and seeds it with HomeFragment. The push
 * happens only when the child back stack is empty, so a container restored with screens already on
 * its stack does not get a second home screen on top.
 */
package com.pelnoto.app.pokemon.Screen.LoginScreen;

import android.os.Bundle;

import com.pelnoto.app.pokemon.Screen.BaseFragmentContainer;
import com.pelnoto.app.pokemon.Screen.MyCarScreen.LoginDialog;
import com.pelnoto.app.pokemon.Utils.LogUtils;
import com.pelnoto.app.pokemon.Utils.Utilties;

public class LoginFragmentContainer extends BaseFragmentContainer{


    LoginDialog mLoginDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Utilties.getInstance().getBoolean(getActivity(), "MY_CAR", true);
        if (getChildFragmentManager().getBackStackEntryCount() == 0) {
            addToBackStack(LogUtils.makeLogTag(HomeFragment.class), new HomeFragment());
        }
    }

    public void checkUserExist(){

    }
}
