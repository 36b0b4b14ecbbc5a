/*
 * Runs the sign-up screen: it checks the email, username and password fields, asks Parse whether a
 * user with both that username and that email exists, and if none is found signs up a new user. A
 * sign-up click leads either straight to checkUserExistOnParse(true) or, when the "USER_LOGIN"
 * preference is already true, to a confirmation dialog whose confirm runs
 * checkUserExistOnParse(false). When the flag is true, the cars owned by the user captured in
 * initialView are loaded, reassigned to the new current user and saved. The progress dialog is
 * shown in checkUserExistOnParse and closed by the later callbacks. Each finished path shows the
 * success toast, sets "MY_CAR" and pops this fragment from its parent container.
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
import com.parse.ParseAnonymousUtils;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.SignUpCallback;

import java.util.List;

public class SignUpFragment extends BaseChildFragment {
    private Context mContext;
    private Context mApplicationContext;
    private View view;
    private EditText etEmail, etUserName, etPassword;
    private Button btnSignUp, btnCancel;
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;
    /**
     * Resolved once in initialView and reused by the callbacks; errorMsg is rebuilt by
     * validateFields for each failed field.
     */
    private String errorNetWork, errorMsg, changeUser, errorUser;
    private ParseUser parseUser;
    LoginDialog mLoginDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_up;
    }

    /**
     * Every dialog here is stored in alertDialog before it is shown, so this listener closes the
     * most recently created one.
     */
    DialogInterface.OnClickListener okEvent = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            if (alertDialog != null)
                alertDialog.dismiss();
        }
    };

    /**
     * Only clears the three fields; the screen stays open.
     */
    View.OnClickListener onCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            etEmail.setText("");
            etUserName.setText("");
            etPassword.setText("");
        }
    };

    /**
     * The remote check runs only after validation passes. "USER_LOGIN" is set to true after a
     * successful sign-up here, and in that case the user must confirm first.
     */
    View.OnClickListener onSignUpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (validateFields()) {
                if (Utilties.getInstance().getBoolean(getActivity(), "USER_LOGIN", false)) {
                    changeUser();
                } else {
                    checkUserExistOnParse(true);
                }
            }
        }
    };

    /**
     * Confirming passes false, so after this sign-up the previous user's cars are not moved to the
     * new account.
     */
    DialogInterface.OnClickListener confirmChangeEvent = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            checkUserExistOnParse(false);
        }
    };

    public void changeUser() {
        // Built with confirmChangeEvent and okEvent as its two listeners and kept in alertDialog
        // so okEvent can close it.
        alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, changeUser, confirmChangeEvent, okEvent);
        alertDialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initialView();
    }

    /**
     * Must run before any click listener fires, because every field and string used by the other
     * methods is set here; onActivityCreated calls it once the fragment's view exists.
     */
    private void initialView() {
        mContext = mActivityWeakReference.get();
        mApplicationContext = mActivityWeakReference.get().getApplicationContext();
        view = getView();
        etEmail = (EditText) view.findViewById(R.id.etEmail);
        etUserName = (EditText) view.findViewById(R.id.etUserName);
        etPassword = (EditText) view.findViewById(R.id.etPassword);
        btnSignUp = (Button) view.findViewById(R.id.btnSignUp);
        btnSignUp.setOnClickListener(onSignUpClickListener);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(onCancelClickListener);
        errorNetWork = mApplicationContext.getResources().getString(R.string.fragment_petrol_station_network_msg);
        errorMsg = mApplicationContext.getResources().getString(R.string.fragment_petrol_station_error);
        changeUser = mApplicationContext.getResources().getString(R.string.dialog_login_user_change);
        errorUser = mApplicationContext.getResources().getString(R.string.dialog_login_user_registered);

        // user active before sign up, whose cars get moved to the new account
        parseUser = ParseUser.getCurrentUser();
    }

    /**
     * Both whereEqualTo calls must match, so a user with only the same username is not found here.
     * For example, an existing "ash" with a@x and input "ash" with b@x finds nothing, goes on to
     * signUpUser, and Parse's rejection of the duplicate username then shows the errorUser dialog.
     */
    public void checkUserExistOnParse(final boolean isSynchronizeData) {
        progressDialog = ProgressDialog.show(mContext, null, "Loading");

        ParseQuery<ParseUser> query = ParseUser.getQuery();
        query.whereEqualTo("username", etUserName.getText().toString());
        query.whereEqualTo("email", etEmail.getText().toString());
        query.getFirstInBackground(new GetCallback<ParseUser>() {
            @Override
            public void done(ParseUser parseUser, ParseException e) {
                // an error means no matching user was found, so signing up is allowed
                if (e != null) {
                    signUpUser(isSynchronizeData);
                } else {
                    // A matching user exists, so sign-up is not attempted and the "already
                    // registered" message is shown.
                    progressDialog.dismiss();
                    alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorUser, okEvent);
                    alertDialog.show();
                }
            }
        });
    }

    public void signUpUser(final boolean isSynchronizeData) {
        ParseUser user = new ParseUser();
        // An anonymous user is logged out before signUpInBackground, so that the sign-up does not
        // merge into it; a logged-in user stays current until the sign-up succeeds, and on success
        // the new user becomes the current user.
        if (ParseAnonymousUtils.isLinked(ParseUser.getCurrentUser())) ParseUser.logOut();
        // The values are read from the fields again here, when the sign-up is sent.
        user.put("username", etUserName.getText().toString());
        user.put("password", etPassword.getText().toString());
        user.put("email", etEmail.getText().toString());

        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    // The flags are written only after a successful sign-up, so a failed attempt
                    // leaves a logged-in user's state unchanged.
                    Utilties.getInstance().putBoolean(getActivity(), "USER_LOGIN", true);
                    Utilties.getInstance().putString(getActivity(), "USER_ACCOUT", etUserName.getText().toString());

                    // True only on the path where "USER_LOGIN" was not yet set, so only then are
                    // the earlier user's cars moved.
                    if (isSynchronizeData) {
                        loadCarInformation();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(mContext, mApplicationContext.getResources().getString(R.string.dialog_login_sign_up_success), Toast.LENGTH_SHORT).show();
                        Utilties.getInstance().putBoolean(getActivity(), "MY_CAR", true);
                        ((BaseFragmentContainer) getParentFragment()).popFragment();
                    }
                } else {
                    // Every sign-up failure, whatever its cause, shows the same errorUser message.
                    progressDialog.dismiss();
                    alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorUser, okEvent);
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Runs only when a current user exists. The query matches cars whose userId is parseUser, the
     * user captured in initialView, not the newly signed-up current user.
     */
    public void loadCarInformation() {
        if (ParseUser.getCurrentUser() != null) {
            ParseQuery<ParseCar> query = ParseQuery.getQuery("Cars");
            query.whereEqualTo("userId", parseUser);
            query.findInBackground(new FindCallback<ParseCar>() {
                @Override
                public void done(List<ParseCar> lisCars, ParseException e) {
                    if (e == null) {
                        synchronizeData(lisCars);
                    } else {

                        // The account already exists at this point, so a failed car query still
                        // counts as a successful sign-up, and only the move is skipped.
                        progressDialog.dismiss();
                        Toast.makeText(mContext, mApplicationContext.getResources().getString(R.string.dialog_login_sign_up_success), Toast.LENGTH_SHORT).show();
                        Utilties.getInstance().putBoolean(getActivity(), "MY_CAR", true);
                        ((BaseFragmentContainer) getParentFragment()).popFragment();
                    }
                }
            });
        }
    }

    // assigns the given cars to the newly signed-up user and saves them
    public void synchronizeData(List<ParseCar> lisCars) {
        // With no cars to move there is nothing to save, so the success path runs at once.
        if (lisCars.size() == 0) {
            progressDialog.dismiss();
            Toast.makeText(mContext, mApplicationContext.getResources().getString(R.string.dialog_login_sign_up_success), Toast.LENGTH_SHORT).show();
            Utilties.getInstance().putBoolean(getActivity(), "MY_CAR", true);
            ((BaseFragmentContainer) getParentFragment()).popFragment();
        } else {
            // Each car is pointed at the new current user, and the whole list is then saved in one
            // batch; for example, three cars mean three setUserId calls and one
            // saveAllInBackground.
            for (int i = 0; i < lisCars.size(); i++) {
                lisCars.get(i).setUserId(ParseUser.getCurrentUser());
            }

            ParseCar.saveAllInBackground(lisCars, new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    // Closed before the branch so that both outcomes remove it.
                    progressDialog.dismiss();
                    if (e == null) {
                        Toast.makeText(mContext, mApplicationContext.getResources().getString(R.string.dialog_login_sign_up_success), Toast.LENGTH_SHORT).show();
                        Utilties.getInstance().putBoolean(getActivity(), "MY_CAR", true);
                        ((BaseFragmentContainer) getParentFragment()).popFragment();
                    } else {
                        // The sign-up and its preference flags are already stored, so a failed
                        // save leaves this screen open with the network message.
                        alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorNetWork, okEvent);
                        alertDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Fields are checked in the order email, username, password, and only the first failure gets a
     * dialog. An email must contain "@": "ash.x" fails and "a@" passes.
     */
    public boolean validateFields() {
        boolean isValidate = false;
        if (etEmail.getText().toString().equals("") || !etEmail.getText().toString().contains("@")) {
            errorMsg = mApplicationContext.getResources().getString(R.string.fragment_petrol_station_error) + " " + mApplicationContext.getResources().getString(R.string.dialog_login_email);
            alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorMsg, okEvent);
            alertDialog.show();
        } else if (etUserName.getText().toString().equals("")) {
            errorMsg = mApplicationContext.getResources().getString(R.string.fragment_petrol_station_error) + " " + mApplicationContext.getResources().getString(R.string.dialog_login_username);
            alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorMsg, okEvent);
            alertDialog.show();
        } else if (etPassword.getText().toString().equals("")) {
            errorMsg = mApplicationContext.getResources().getString(R.string.fragment_petrol_station_error) + " " + mApplicationContext.getResources().getString(R.string.dialog_login_password);
            alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorMsg, okEvent);
            alertDialog.show();
        } else
            isValidate = true;


        return isValidate;
    }

    public void checkUserExist() {

    }
}
