/*
 * Landing screen of the login flow, with three buttons that open the login, sign-up and
 * forgot-password screens. Each click builds a fresh child fragment and pushes it onto the parent
 * container's back stack under a tag made from the target class. The parent fragment must
 * therefore be a BaseFragmentContainer, or the cast in each listener fails at click time.
 */
package com.pelnoto.app.pokemon.Screen.LoginScreen;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.BaseChildFragment;
import com.pelnoto.app.pokemon.Screen.BaseFragmentContainer;
import com.pelnoto.app.pokemon.Utils.LogUtils;

public class HomeFragment extends BaseChildFragment{

    private View view;
    private Button btnLogin, btnSignUp, btnForgotPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_login;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialView();
    }

    /**
     * The listener fields below are assigned during construction, before onActivityCreated runs,
     * so none of them is null when bound here.
     */
    private void initialView() {
        // getView returns the inflated layout only after the view has been created, which is why
        // this setup waits until onActivityCreated.
        view = getView();

        btnLogin = (Button) view.findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(onLoginClickListener);
        btnSignUp = (Button) view.findViewById(R.id.btnSignUp);
        btnSignUp.setOnClickListener(onSignUpClickListener);
        btnForgotPassword = (Button) view.findViewById(R.id.btnForgotPassword);
        btnForgotPassword.setOnClickListener(onForgotPasswordClickListener);

    }
    View.OnClickListener onLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((BaseFragmentContainer) getParentFragment()).addToBackStack(LogUtils.makeLogTag(LoginFragment.class), new LoginFragment());
        }
    };

    View.OnClickListener onSignUpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((BaseFragmentContainer) getParentFragment()).addToBackStack(LogUtils.makeLogTag(SignUpFragment.class), new SignUpFragment());
        }
    };

    View.OnClickListener onForgotPasswordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((BaseFragmentContainer) getParentFragment()).addToBackStack(LogUtils.makeLogTag(ForgotPasswordFragment.class), new ForgotPasswordFragment());
        }
    };
}
