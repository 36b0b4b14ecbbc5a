/*
 * Signs a user in against Parse and can move car records onto the signed-in account. A login click
 * validates both fields, then reads the stored USER_LOGIN flag. If the flag is set, it asks for
 * confirmation and signs in without syncing; otherwise it checks that the username exists, logs
 * in, and reassigns cars. The chain checkUserExistOnParse → signInUser → loadCarInformation →
 * synchronizeData runs as nested background callbacks sharing one progress dialog. Each ending
 * path dismisses that dialog before showing an alert or toast, or before popping this screen off
 * the parent container.
 */
package com.pelnoto.app.pokemon.Screen.LoginScreen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelnoto.app.pokemon.Object.ParseCar;
import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.BaseChildFragment;
import com.pelnoto.app.pokemon.Screen.BaseFragmentContainer;
import com.pelnoto.app.pokemon.Screen.MyCarScreen.LoginDialog;
import com.pelnoto.app.pokemon.Utils.Utilties;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.List;

public class LoginFragment extends BaseChildFragment{

    private View view;
    private Button btnLogin, btnCancel;
    private EditText etUserName, etPassword;
    private Context mContext;
    private Context mApplicationContext;
    private AlertDialog alertDialog;
    private String errorMsg;
    private String errorNetWork;
    /**
     * Shown both when no user matches the name and when the login itself fails, so an unknown name
     * and a wrong password give the same message.
     */
    private String errorUser;
    private String changeUser;
    private ProgressDialog progressDialog;
    /**
     * The current user captured at setup, before any login on this screen; loadCarInformation uses
     * it to find the cars owned by that earlier user.
     */
    private ParseUser parseUser;

    LoginDialog mLoginDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialView();
    }

    private void initialView() {
        mContext = mActivityWeakReference.get();
        mApplicationContext = mActivityWeakReference.get().getApplicationContext();
        view = getView();
        etUserName = (EditText) view.findViewById(R.id.etUserName);
        etPassword = (EditText) view.findViewById(R.id.etPassword);
        btnLogin = (Button) view.findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(onSignInClickListener);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(onCancelClickListener);

        errorNetWork = mApplicationContext.getResources().getString(R.string.fragment_petrol_station_network_msg);
        errorMsg = mApplicationContext.getResources().getString(R.string.fragment_petrol_station_error);
        errorUser = mApplicationContext.getResources().getString(R.string.dialog_login_user_not_found);
        changeUser = mApplicationContext.getResources().getString(R.string.dialog_login_user_change);

        parseUser = ParseUser.getCurrentUser();

    }

    AlertDialog.OnClickListener okEvent = new AlertDialog.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if(alertDialog != null)
                alertDialog.dismiss();
        }
    };

    /**
     * Confirming the account switch runs the login with syncing off, so no cars are reassigned to
     * the new user.
     */
    AlertDialog.OnClickListener confirmChangeEvent = new AlertDialog.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            checkUserExistOnParse(false);
        }
    };

    /**
     * Cancel only clears both fields; it does not leave the screen.
     */
    View.OnClickListener onCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            etUserName.setText("");
            etPassword.setText("");
        }
    };

    View.OnClickListener onSignInClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (validateFields()) {
                // USER_LOGIN is written true by signInUser on every successful login; once it is
                // set, a new sign-in is treated as a switch and needs confirmation first.
                if(Utilties.getInstance().getBoolean(getActivity(), "USER_LOGIN", false)){
                    changeUser();
                }else{
                    checkUserExistOnParse(true);
                }
            }
        }
    };

    /**
     * Opens the progress dialog that the whole chain shares; every later callback either dismisses
     * it or passes it on to the next step.
     */
    public void checkUserExistOnParse(final boolean isSynchronizeData){
        progressDialog = ProgressDialog.show(mContext, null, "Loading");
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        query.whereEqualTo("username", etUserName.getText().toString());
        query.getFirstInBackground(new GetCallback<ParseUser>() {
            @Override
            public void done(ParseUser object, ParseException e) {
                // Any error here ends the flow with errorUser; Parse's getFirst also reports an
                // error when no row matches, so an unknown username lands here.
                if (e == null) {
                    signInUser(isSynchronizeData);
                } else {
                    progressDialog.dismiss();
                    alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorUser, okEvent);
                    alertDialog.show();
                }
            }
        });
    }

    public void signInUser(final boolean isSynchronizeData){
        ParseUser.logInInBackground(etUserName.getText().toString(), etPassword.getText().toString(), new LogInCallback() {
            public void done(ParseUser user, ParseException e) {
                if (e == null) {
                    // Both preferences are saved before branching, so later sign-in clicks see
                    // USER_LOGIN and go through changeUser.
                    Utilties.getInstance().putBoolean(getActivity(), "USER_LOGIN", true);
                    Utilties.getInstance().putString(getActivity(), "USER_ACCOUT", user.getUsername());

                    if(isSynchronizeData){
                        loadCarInformation();
                    }else{
                        progressDialog.dismiss();
                        Toast.makeText(mContext, mApplicationContext.getResources().getString(R.string.dialog_login_sign_in_success), Toast.LENGTH_SHORT).show();
                        // Only this branch sets MY_CAR; the sync branch leaves it unchanged.
                        Utilties.getInstance().putBoolean(getActivity(), "MY_CAR", true);
                        ((BaseFragmentContainer) getParentFragment()).popFragment();
                    }
                } else {
                    progressDialog.dismiss();
                    alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorUser, okEvent);
                    alertDialog.show();
                }
            }
        });
    }

    public void changeUser(){
        // Shows the change-user prompt with confirmChangeEvent and okEvent as its handlers;
        // confirming starts checkUserExistOnParse(false).
        alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, changeUser, confirmChangeEvent, okEvent);
        alertDialog.show();
    }

    public void loadCarInformation(){
        ParseQuery<ParseCar> query = ParseQuery.getQuery("Cars");
        // Filters by the user captured in initialView rather than the user just logged in, so it
        // finds the cars that belonged to the earlier user.
        query.whereEqualTo("userId", parseUser);
        query.findInBackground(new FindCallback<ParseCar>() {
            public void done(List<ParseCar> parseCar, ParseException e) {
                // An error and an empty result are handled alike: there is nothing to sync, so the
                // sign-in still counts as successful and the screen closes.
                if (e == null && parseCar.size() > 0) {
                    synchronizeData(parseCar);

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(mContext, mApplicationContext.getResources().getString(R.string.dialog_login_sign_in_success), Toast.LENGTH_SHORT).show();
                    ((BaseFragmentContainer) getParentFragment()).popFragment();
                }
            }
        });

    }

    public void synchronizeData(List<ParseCar> parseCar){

        // Rewrites each car's owner to the now-current user in memory only; nothing is stored
        // until saveAllInBackground runs. For example, two cars both get the new owner and are
        // then saved in one batch call.
        for(int i=0;i< parseCar.size();i++){
            parseCar.get(i).setUserId(ParseUser.getCurrentUser());
        }
        ParseCar.saveAllInBackground(parseCar, new SaveCallback() {
            @Override
            public void done(ParseException e) {
                // The dialog is dismissed before either outcome is shown; a failed save shows the
                // network message but leaves the user logged in and this screen open.
                progressDialog.dismiss();
                if (e == null) {
                    Toast.makeText(mContext, mApplicationContext.getResources().getString(R.string.dialog_login_sign_in_success), Toast.LENGTH_SHORT).show();
                    ((BaseFragmentContainer) getParentFragment()).popFragment();
                } else {
                    alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorNetWork, okEvent);
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Checks the username before the password and reports only the first empty field, so two empty
     * fields give the username error. Text made only of spaces counts as filled.
     */
    public boolean validateFields(){
        boolean result = false;
        if(etUserName.getText().toString().equals("")){
            errorMsg = mApplicationContext.getResources().getString(R.string.fragment_petrol_station_error) + " " + mApplicationContext.getResources().getString(R.string.dialog_login_username);
            alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorMsg, okEvent);
            alertDialog.show();
        }else if(etPassword.getText().toString().equals("")){
            errorMsg = mApplicationContext.getResources().getString(R.string.fragment_petrol_station_error) + " " + mApplicationContext.getResources().getString(R.string.dialog_login_password);
            alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorMsg, okEvent);
            alertDialog.show();
        }else{
            result = true;
        }
        return result;
    }


}
