/*
 * Provides a login dialog with username and password fields and login and cancel buttons, drawn on
 * a transparent window. Only the single-Context constructor loads the layout and looks up the
 * views; the themed and cancelable constructors leave every view field null. Cancel simply
 * dismisses the dialog. Setting a dismiss listener logs a line and then hands the listener to
 * Dialog unchanged.
 */
package com.pelnoto.app.pokemon.Screen.MyCarScreen;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnoto.app.pokemon.R;

public class LoginDialog extends Dialog{

    TextView tvHeader;
    EditText etUsername, etPassword;
    Button btnLogin, btnCancel;


    public LoginDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_login);
        initialView();
    }
    public void initialView(){
        tvHeader = (TextView)findViewById(R.id.tvMsg);
        etUsername = (EditText)findViewById(R.id.etUsername);
        etPassword = (EditText)findViewById(R.id.etPassword);
        btnLogin = (Button)findViewById(R.id.btnLogin);
        btnCancel = (Button)findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(onCancelClickListener);
        // A transparent window background lets only the layout's own drawing show around the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        super.setOnKeyListener(onKeyListener);
    }

    public LoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LoginDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        Log.i("dismiss", "true");
        super.setOnDismissListener(listener);
    }
    View.OnClickListener onCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dismiss();
        }
    };

}
