/*
 * Estimates a car's current resale range from its price last year, its make and its age in years,
 * and shows the result in an alert dialog. When the activity is created it starts a Volley request
 * for the list of makes and binds the views. When the response arrives, the makes become
 * suggestions for the make field. Calculate first runs validateRequireFields: a non-empty result
 * names the first bad field in a warning dialog, and an empty one lets calculateCarPrice apply the
 * depreciation table.
 */
package com.pelnoto.app.pokemon.Screen.CarValueCalculatorScreen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.pelnoto.app.pokemon.AppController;
import com.pelnoto.app.pokemon.Network.ConfigURL;
import com.pelnoto.app.pokemon.Object.Make;
import com.pelnoto.app.pokemon.Object.ParseMake;
import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.BaseChildFragment;
import com.pelnoto.app.pokemon.Utils.Utilties;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class CarValueCalculatorFragment extends BaseChildFragment {
    private View view;
    private Button btnCalculate, btnClearAll;
    private AutoCompleteTextView autoCompleteTextViewMake;
    private EditText etPriceLastYear, etYear;

    Context mContext, mApplicationContext;
    private String[] makeStringArrayList;
    private ArrayList<Make> makeArrayList;
    ParseMake carMake;

    String errorNetWork;
    private AlertDialog alertDialog;
    private ProgressDialog progressDialog;

    /**
     * Closes whichever dialog was last stored in alertDialog. Both the validation warning and the
     * price result assign that field before showing.
     */
    DialogInterface.OnClickListener okEvent = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            if (alertDialog != null ) {
                alertDialog.dismiss();
            }
        }
    };

    View.OnClickListener onSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty string means every field passed. Otherwise it holds the label of the first
            // failed field, which is lowercased into the message.
            String fieldsNotValidate = validateRequireFields();
            if (!fieldsNotValidate.equals("")) {
                String msg = mApplicationContext.getResources().getString(R.string.fragment_my_car_alert_dialog_msg) + " " + fieldsNotValidate.toLowerCase();
                alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, msg, okEvent);
                alertDialog.show();
            } else {
                calculateCarPrice();
            }
        }
    };
    /**
     * Picks two depreciation rates by age, k1 for the upper price and k2 for the lower. It expects
     * numeric text in both fields, as checked by validateRequireFields. Example: a price of
     * 500000000 and an age of 5 hit the 4 to 6 branch (k1 0.45, k2 0.5), giving 250000000 VNĐ ~
     * 275000000 VNĐ.
     */
    public void calculateCarPrice( ) {
        double k1 = 0.0, k2 = 0.0;
        int time = Integer.valueOf(etYear.getText().toString());
        if (time == 1) {
            // The make match is a substring test for "Toyota" or "toyota" only. It applies only to
            // one-year-old cars and gives them lower rates.
            if (autoCompleteTextViewMake.getText().toString().contains("Toyota") || autoCompleteTextViewMake.getText().toString().contains("toyota")) {
                k1 = 0.1;
                k2 = 0.15;
            } else {
                k1 = 0.2;
                k2 = 0.25;
            }
        } else if (time <= 3) {
            k1 = 0.25;
            k2 = 0.3;
        } else if (time > 3 && time <= 6) {
            k1 = 0.45;
            k2 = 0.5;
        } else if (time > 6 && time <= 10) {
            k1 = 0.65;
            k2 = 0.7;
        } else if (time > 10) {
            k1 = 0.75;
            k2 = 0.8;
        }
        Double price1 = Double.valueOf(etPriceLastYear.getText().toString()) * (1 - k1);
        Double price2 = Double.valueOf(etPriceLastYear.getText().toString()) * (1 - k2);
        // The larger rate gives the smaller price, so price2 is the lower bound and is printed
        // first. Math.round drops the fraction from both.
        String msg = mApplicationContext.getResources().getString(R.string.fragment_car_value_calculator_price) + " " + Math.round(price2) + " VNĐ ~ " + Math.round(price1) + " VNĐ";
        alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, msg, okEvent);
        alertDialog.show();
    }

    View.OnClickListener onClearAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clearAll();
        }
    };

    /**
     * Resets only the text; the make suggestions loaded earlier stay attached.
     */
    public void clearAll( ) {
        etPriceLastYear.setText("");
        autoCompleteTextViewMake.setText("");
        etYear.setText("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_value_calculator;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        view = getView();
        // The activity comes from the base class's weak reference. The application context is used
        // for string lookups and the activity context for dialogs and the adapter.
        mContext = mActivityWeakReference.get();
        mApplicationContext = mActivityWeakReference.get().getApplicationContext();

        errorNetWork = mApplicationContext.getResources().getString(R.string.fragment_petrol_station_network_msg);
        loadAllCarMakes();
        initView();
    }

    /**
     * Copies each Make's name into a string array for an ArrayAdapter. The threshold of 2 means
     * suggestions appear only after two characters are typed.
     */
    public void setupAdapterMake( ) {
        makeStringArrayList = new String[makeArrayList.size()];
        for (int i = 0; i < makeArrayList.size(); i++) {
            makeStringArrayList[i] = makeArrayList.get(i).getName();
        }
        ArrayAdapter<String> adapterMake = new ArrayAdapter<String>(mContext,
                android.R.layout.select_dialog_item, makeStringArrayList);
        autoCompleteTextViewMake.setThreshold(2);
        autoCompleteTextViewMake.setAdapter(adapterMake);
    }

    public void initView( ) {
        btnCalculate = (Button) view.findViewById(R.id.btnCalculate);
        Utilties.getInstance().setBoldTypeface(mContext, btnCalculate);
        btnCalculate.setOnClickListener(onSaveClickListener);
        btnClearAll = (Button) view.findViewById(R.id.btnClearAll);
        Utilties.getInstance().setBoldTypeface(mContext, btnClearAll);
        btnClearAll.setOnClickListener(onClearAllClickListener);

        autoCompleteTextViewMake = (AutoCompleteTextView) view.findViewById(R.id.autoCompleteTextViewMake);

        etPriceLastYear = (EditText) view.findViewById(R.id.etPriceLastYear);
        etYear = (EditText) view.findViewById(R.id.etYear);
    }

    /**
     * Shows a progress dialog, then queues a GET for the makes on the app-wide request queue. On
     * success the JSON is parsed into makeArrayList and the suggestions are built. On failure the
     * error is only logged, so no suggestions are set. The dialog is dismissed on both paths.
     */
    public void loadAllCarMakes( ) {
        progressDialog = ProgressDialog.show(mContext, null, "Loading");
        JsonObjectRequest newReq = new JsonObjectRequest(Request.Method.GET, ConfigURL.VEHICLE_MAKE_URL,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("Response", response.toString());
                        makeArrayList = Utilties.getInstance().parseAllCarMakes(response);
                        setupAdapterMake();
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("error", String.valueOf(error.getMessage()));
                progressDialog.dismiss();
            }
        });
        AppController.getInstance().addToRequestQueue(newReq);
    }

    /**
     * Checks the make, the price and the years, in that order, and returns the label of the first
     * that fails, or an empty string. The price must be numeric and above zero. The years must be
     * numeric and not negative, so 0 is accepted.
     */
    public String validateRequireFields( ) {
        String errorChecker = "";

        if (autoCompleteTextViewMake.getText().toString().equals("") || autoCompleteTextViewMake.getText() == null) {
            errorChecker = mApplicationContext.getResources().getString(R.string.fragment_my_car_make);
        } else if (etPriceLastYear.getText() == null || etPriceLastYear.getText().toString().equals("")
                || !Utilties.getInstance().isNumeric(etPriceLastYear.getText().toString())
                || Double.valueOf(etPriceLastYear.getText().toString()) == null
                || Double.valueOf(etPriceLastYear.getText().toString()) <= 0) {
            errorChecker = mApplicationContext.getResources().getString(R.string.fragment_car_value_calculator_price_last_year);
        } else if (etYear.getText() == null || etYear.getText().toString().equals("")
                || !Utilties.getInstance().isNumeric(etYear.getText().toString())
                || Double.valueOf(etYear.getText().toString()) == null
                || Integer.valueOf(etYear.getText().toString()) < 0) {
            errorChecker = mApplicationContext.getResources().getString(R.string.fragment_car_value_calculator_price_year);
        }
        return errorChecker;
    }
}
