/*
 * Shows an email form and asks the Parse backend to send a password reset mail to the entered
 * address. Setup runs from onActivityCreated and wires the send button. A click first validates
 * the text locally, and only if that passes does it start the background reset request. A blocking
 * progress dialog covers the request, and the outcome is reported through a shared alert dialog
 * whose OK button dismisses it.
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

import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.BaseChildFragment;
import com.pelnoto.app.pokemon.Screen.MyCarScreen.LoginDialog;
import com.pelnoto.app.pokemon.Utils.Utilties;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;

public class ForgotPasswordFragment extends BaseChildFragment {

    private View view;
    private Button btnCancel, btnSend;
    private Context mContext;
    private Context mApplicationContext;
    /**
     * Holds the alert currently on screen; each new alert replaces this reference, so okEvent
     * dismisses whichever alert was created last.
     */
    private AlertDialog alertDialog;
    /**
     * Message for a missing or malformed email; it is built in initialView and rebuilt with the
     * same text by validateFields before an alert shows it.
     */
    private String errorMsg;
    private String errorNetWork;
    private EditText etEmail;
    private ProgressDialog progressDialog;
    private ParseUser parseUser;

    LoginDialog mLoginDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forgot_password;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialView();
    }

    private void initialView() {
        // Both contexts come from the activity weak reference, so this must run while the activity
        // is alive; the application context is used only to load strings.
        mContext = mActivityWeakReference.get();
        mApplicationContext = mActivityWeakReference.get().getApplicationContext();
        view = getView();
        etEmail = (EditText) view.findViewById(R.id.etEmail);
        btnSend = (Button) view.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(onSendClickListener);

        errorNetWork = mApplicationContext.getResources().getString(R.string.fragment_petrol_station_network_msg);
        errorMsg = mApplicationContext.getResources().getString(R.string.fragment_petrol_station_error) + " " + mApplicationContext.getResources().getString(R.string.dialog_login_email);

        parseUser = ParseUser.getCurrentUser();

    }

    /**
     * Shared OK handler for every alert in this fragment; it acts on the stored alert reference,
     * not on the dialog argument it receives.
     */
    AlertDialog.OnClickListener okEvent = new AlertDialog.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if(alertDialog != null)
                alertDialog.dismiss();
        }
    };

    View.OnClickListener onCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Validation shows its own alert when it fails, so a false result simply ends the click
     * without a request.
     */
    View.OnClickListener onSendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (validateFields()) {
                requestPasswordReset();
            }
        }

    };

    /**
     * The progress dialog stays up until the Parse callback runs.
     */
    public void requestPasswordReset(){
        progressDialog = ProgressDialog.show(mContext, null, "Loading");
        // The email is read from the field at the moment of the request and sent exactly as typed,
        // with no trimming.
        ParseUser.requestPasswordResetInBackground(etEmail.getText().toString(), new RequestPasswordResetCallback() {
            @Override
            public void done(ParseException e) {
                progressDialog.dismiss();
                // A null exception means the backend accepted the request; any exception, whatever
                // its cause, shows the same invalid-email message held in errorMsg.
                if(e == null){
                    String msg = mApplicationContext.getResources().getString(R.string.dialog_login_forgot_password_success);
                    alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, msg, okEvent);
                    alertDialog.show();
                }else{
                    alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorMsg, okEvent);
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Returns true only when the text is non-empty and contains '@'. For example, 'a@b' passes,
     * while 'ab' fails and shows the error alert. No other format checks are made.
     */
    public boolean validateFields(){
        boolean result = false;
        if(!etEmail.getText().toString().equals("") && etEmail.getText().toString().contains("@"))
            result = true;
        else {
            errorMsg = mApplicationContext.getResources().getString(R.string.fragment_petrol_station_error) + " " + mApplicationContext.getResources().getString(R.string.dialog_login_email);
            alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorMsg, okEvent);
            alertDialog.show();
        }
        return result;
    }


}
