/*
 * Lets the user edit one car passed in the fragment arguments and save it to Parse. On creation it
 * fetches the list of makes with a Volley GET and builds the make suggestions from it. It then
 * fills every field from the argument car, whether or not that request succeeded. Touching the
 * model or year field builds that field's suggestions from the text typed in the field above it,
 * through the shared makeArrayList and modelArrayList. Save validates the fields in a fixed order,
 * then writes the make, the model and the car one after another, and each save starts only when
 * the one before it succeeded.
 */
package com.pelnoto.app.pokemon.Screen.MyCarScreen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnoto.app.pokemon.AppController;
import com.pelnoto.app.pokemon.Network.ConfigURL;
import com.pelnoto.app.pokemon.Object.Car;
import com.pelnoto.app.pokemon.Object.Make;
import com.pelnoto.app.pokemon.Object.Model;
import com.pelnoto.app.pokemon.Object.ParseCar;
import com.pelnoto.app.pokemon.Object.ParseMake;
import com.pelnoto.app.pokemon.Object.ParseModel;
import com.pelnoto.app.pokemon.Object.Year;
import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.BaseChildFragment;
import com.pelnoto.app.pokemon.Utils.Utilties;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class EditingMyCarFragment extends BaseChildFragment implements DatePickerDialog.OnDateSetListener {

    Context mContext;
    Context mApplicationContext;
    private View view;
    private AutoCompleteTextView autoCompleteTextViewMake;
    private AutoCompleteTextView autoCompleteTextViewModel;
    private AutoCompleteTextView autoCompleteTextViewYear;
    private TextView tvStartTime;
    private EditText etVIN;
    private EditText etNotes;
    private EditText etkilometersPerDay;
    private EditText etTotalDistanceTraveled;
    private Date initialDate = new Date(), startDate = new Date(), endDate = new Date();
    String carManufacturersId = "", carModelsId = "";
    private AlertDialog alertDialog;
    private Button btnSave;
    private Button btnClearAll;
    /**
     * Set only when the make request succeeds and stays null otherwise, which is why the model
     * touch listener checks it for null before searching it.
     */
    private ArrayList<Make> makeArrayList;
    private String[] makeStringArrayList;
    /**
     * Models of the make last matched in the model touch listener. The year touch listener
     * searches this list, so year suggestions can only appear after a make name has matched.
     */
    private ArrayList<Model> modelArrayList;
    private String[] modelStringArrayList;
    private String[] yearStringsArrayList;
    private ProgressDialog progressDialog;
    /**
     * Car read from the arguments under MY_CAR_ITEM. Its three ids choose which stored make, model
     * and car records sendDataToParse overwrites.
     */
    Car car;
    ParseCar parseCar;
    ParseMake parseMake;
    ParseModel parseModel;
    ParseQuery<ParseCar> queryCar;
    ParseQuery<ParseMake> queryMake;
    ParseQuery<ParseModel> queryModel;

    /**
     * One dismiss handler shared by the validation dialog and all three save-failure dialogs.
     */
    DialogInterface.OnClickListener okEvent = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    };

    View.OnClickListener onSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            // An empty result means every field passed; otherwise it holds the label of the first
            // field that failed.
            String fieldsNotValidate = validateRequireFields();

            if (!fieldsNotValidate.equals("")) {
                // The failing field's label is lowercased and appended after a space to the alert
                // text, so the dialog names one field at a time.
                String msg = mApplicationContext.getResources().getString(R.string.fragment_my_car_alert_dialog_msg) + " " + fieldsNotValidate.toLowerCase();

                alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, msg, okEvent);
                alertDialog.show();
            } else {

                sendDataToParse();
            }

        }

    };

    View.OnClickListener onClearAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            clearAll();
        }
    };

    // Consumes the touch while no make is entered; otherwise fills the model suggestions for that make
    View.OnTouchListener modelOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Returning true consumes the touch, so the model field does not react while the make
            // field is empty.
            boolean res = true;
            String txtMake = autoCompleteTextViewMake.getText().toString();
            Log.i("txtMake", "" + txtMake);


            if (!txtMake.equals("")) {

                if (makeArrayList != null && makeArrayList.size() > 0) {


                    for (int i = 0; i < makeArrayList.size(); i++) {

                        // Names are compared ignoring case, and the first make with an equal name
                        // is used.
                        if (txtMake.equalsIgnoreCase(makeArrayList.get(i).getName())) {
                            // The year listener later reads modelArrayList, so it must point at
                            // the models of the make that matched.
                            modelArrayList = makeArrayList.get(i).getModels();
                            setupAdapterModel(makeArrayList.get(i).getModels());
                            break;
                        }
                    }
                }


                // The touch is passed on whenever a make is typed, even if no make matched, in
                // which case the previous model suggestions stay in place.
                res = false;
            } else {
                res = true;
            }

            return res;
        }
    };

    // Consumes the touch while no model is entered; otherwise fills the year suggestions for that model
    View.OnTouchListener yearOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean res = true;
            String txtModel = autoCompleteTextViewModel.getText().toString();
            Log.i("txtModel", "" + txtModel);


            // Same rule as the model field: with no model text the touch is consumed and the year
            // field does not react.
            if (!txtModel.equals("")) {
                if (modelArrayList != null && modelArrayList.size() > 0) {
                    for (int i = 0; i < modelArrayList.size(); i++) {
                        // Searches only modelArrayList, so a model is recognised only under the
                        // make last matched in the model field.
                        if (txtModel.equalsIgnoreCase(modelArrayList.get(i).getName())) {
                            setupAdapterYear(modelArrayList.get(i).getYears());
                            break;
                        }
                    }
                }
                res = false;
            } else {
                res = true;
            }

            return res;
        }
    };

    /**
     * Empties every input but keeps the suggestion adapters and the make and model lists, so the
     * suggestions stay usable after clearing.
     */
    public void clearAll() {
        autoCompleteTextViewModel.setText("");
        autoCompleteTextViewMake.setText("");
        autoCompleteTextViewYear.setText("");
        etkilometersPerDay.setText("");
        etTotalDistanceTraveled.setText("");
        tvStartTime.setText("");
        etVIN.setText("");
        etNotes.setText("");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_car;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is read here, after the layout has been created, so that initView can find the
        // widgets in it.
        view = getView();
        mContext = mActivityWeakReference.get();
        mApplicationContext = mActivityWeakReference.get().getApplicationContext();
        // initView has to run before loadAllCarMakes, because the request callbacks write into the
        // widgets that initView looks up.
        initView();
        loadAllCarMakes();
    }

    public void loadCarInfo() {
        // The arguments must hold a Car under MY_CAR_ITEM; if they don't, car is null and the next
        // line throws.
        car = (Car) getArguments().getSerializable("MY_CAR_ITEM");
        autoCompleteTextViewMake.setText(car.getCarManufacturerName());
        autoCompleteTextViewModel.setText(car.getCarModelName());
        autoCompleteTextViewYear.setText(String.valueOf(car.getCarYearOfManufacture()));
        tvStartTime.setText(car.getStartTime());
        etVIN.setText(car.getCarVin());
        // Null notes are shown as an empty field rather than the text null.
        etNotes.setText(car.getNotes() == null ? "" : car.getNotes());
        etkilometersPerDay.setText(String.valueOf(car.getKilometersPerDay()));
        etTotalDistanceTraveled.setText(String.valueOf(car.getTotalDistanceTraveled()));

    }

    /**
     * A null or empty list returns without changes, so the year field keeps whatever adapter it
     * had before.
     */
    public void setupAdapterYear(ArrayList<Year> yearArrayList) {


        if (yearArrayList != null && yearArrayList.size() != 0) {

            yearStringsArrayList = new String[yearArrayList.size()];
            for (int i = 0; i < yearArrayList.size(); i++) {

                yearStringsArrayList[i] = String.valueOf(yearArrayList.get(i).getYear());
            }

            ArrayAdapter adapterYear = new ArrayAdapter(mContext, android.R.layout.select_dialog_item, yearStringsArrayList);
            // With a threshold of 2, suggestions appear only after two characters have been typed.
            autoCompleteTextViewYear.setThreshold(2);
            autoCompleteTextViewYear.setAdapter(adapterYear);

        }


    }

    /**
     * The parameter hides the field of the same name, so this method does not change
     * modelArrayList. The touch listener sets that field itself.
     */
    public void setupAdapterModel(ArrayList<Model> modelArrayList) {

        if (modelArrayList != null && modelArrayList.size() != 0) {
            modelStringArrayList = new String[modelArrayList.size()];
            for (int i = 0; i < modelArrayList.size(); i++) {
                modelStringArrayList[i] = modelArrayList.get(i).getName();
            }
            ArrayAdapter adapterModel = new ArrayAdapter(mContext, android.R.layout.select_dialog_item, modelStringArrayList);
            autoCompleteTextViewModel.setThreshold(2);
            autoCompleteTextViewModel.setAdapter(adapterModel);
        }

    }

    /**
     * Has no null check on makeArrayList and is called only from the success callback, right after
     * that list is assigned.
     */
    public void setupAdapterMake() {


        makeStringArrayList = new String[makeArrayList.size()];
        for (int i = 0; i < makeArrayList.size(); i++) {
            makeStringArrayList[i] = makeArrayList.get(i).getName();
        }
        ArrayAdapter adapterMake = new ArrayAdapter(mContext, android.R.layout.select_dialog_item, makeStringArrayList);
        autoCompleteTextViewMake.setThreshold(2);
        autoCompleteTextViewMake.setAdapter(adapterMake);
    }

    public void initView() {

        btnSave = (Button) view.findViewById(R.id.btnSave);
        Utilties.getInstance().setBoldTypeface(mContext, btnSave);
        btnSave.setOnClickListener(onSaveClickListener);

        btnClearAll = (Button) view.findViewById(R.id.btnClearAll);
        Utilties.getInstance().setBoldTypeface(mContext, btnClearAll);
        btnClearAll.setOnClickListener(onClearAllClickListener);

        autoCompleteTextViewMake = (AutoCompleteTextView) view.findViewById(R.id.autoCompleteTextViewMake);
        autoCompleteTextViewModel = (AutoCompleteTextView) view.findViewById(R.id.autoCompleteTextViewModel);
        autoCompleteTextViewModel.setOnTouchListener(modelOnTouchListener);
        autoCompleteTextViewYear = (AutoCompleteTextView) view.findViewById(R.id.autoCompleteTextViewYear);
        autoCompleteTextViewYear.setOnTouchListener(yearOnTouchListener);
        tvStartTime = (TextView) view.findViewById(R.id.tvTimeCarBuyer);
        // timeOnClickListener is declared further down, but field initializers run when the
        // fragment is constructed, so it is already set when this line runs.
        tvStartTime.setOnClickListener(timeOnClickListener);
        etVIN = (EditText) view.findViewById(R.id.etVIN);
        etNotes = (EditText) view.findViewById(R.id.etNotes);
        etkilometersPerDay = (EditText) view.findViewById(R.id.etkilometersPerDay);
        etTotalDistanceTraveled = (EditText) view.findViewById(R.id.etTotalDistanceTraveled);
    }

    View.OnClickListener timeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectDate();
        }

    };

    /**
     * Opens the picker at today's date. The chosen date comes back through onDateSet, because this
     * fragment is passed in as the listener.
     */
    public void selectDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                EditingMyCarFragment.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    public void loadAllCarMakes() {
        // The progress dialog stays up until either callback dismisses it.
        progressDialog = ProgressDialog.show(mContext, null, "Loading");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, ConfigURL.VEHICLE_MAKE_URL,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("Response", response.toString());

                        makeArrayList = Utilties.getInstance().parseAllCarMakes(response);

                        // The suggestions are built first and the fields are filled after, so the
                        // make field is filled while its adapter is already in place.
                        setupAdapterMake();

                        loadCarInfo();
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {


                Log.i("error", String.valueOf(error.getMessage()));
                // On failure the fields are still filled from the car, but there are no make
                // suggestions, and the model and year lookups find nothing.
                loadCarInfo();
                progressDialog.dismiss();
            }

        });

        // Volley delivers both callbacks on the main thread, so they can touch the widgets
        // directly.
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    // Returns the label of the first missing or invalid field, or "" when all fields are valid
    public String validateRequireFields() {

        // Fields are checked in screen order and the chain stops at the first failure, so only one
        // field is reported per save attempt.
        String msg = "";


        if (autoCompleteTextViewMake.getText().toString().equals("")) {

            msg = mApplicationContext.getResources().getString(R.string.fragment_my_car_make);

        } else if (autoCompleteTextViewModel.getText().toString().equals("")) {


            msg = mApplicationContext.getResources().getString(R.string.fragment_my_car_model);
        } else if (autoCompleteTextViewYear.getText().toString().equals("")) {

            msg = mApplicationContext.getResources().getString(R.string.fragment_my_car_year);

        } else if (!TextUtils.isDigitsOnly(autoCompleteTextViewYear.getText().toString()) || Integer.valueOf(autoCompleteTextViewYear.getText().toString()) < 1000) {


            // The year must be digits only and at least 1000, so 999 and 20a both fail. Because of
            // short-circuit evaluation, Integer.valueOf runs only on text that passed
            // isDigitsOnly.
            msg = mApplicationContext.getResources().getString(R.string.fragment_my_car_year);

        } else if (tvStartTime.getText().toString().equals("")) {

            msg = mApplicationContext.getResources().getString(R.string.fragment_my_car_time);

        } else if (etkilometersPerDay.getText().toString().equals("")) {

            msg = mApplicationContext.getResources().getString(R.string.fragment_my_car_km_value);

        } else if (!Utilties.getInstance().isNumeric(etkilometersPerDay.getText().toString()) || Double.valueOf(etkilometersPerDay.getText().toString()) <= 0) {


            // Kilometers per day must be numeric and greater than zero, so 0 and -3 both fail.
            // Double.valueOf runs only after isNumeric has accepted the text.
            msg = mApplicationContext.getResources().getString(R.string.fragment_my_car_km_value);

        } else if (etTotalDistanceTraveled.getText().toString().equals("")) {

            msg = mApplicationContext.getResources().getString(R.string.fragment_my_car_total_distance_traveled);

        } else if (!Utilties.getInstance().isNumeric(etTotalDistanceTraveled.getText().toString()) || Double.valueOf(etTotalDistanceTraveled.getText().toString()) <= 0) {


            // The total distance follows the same rule: numeric and greater than zero.
            msg = mApplicationContext.getResources().getString(R.string.fragment_my_car_total_distance_traveled);

        } else if (etVIN.getText().toString().equals("")) {

            // The VIN is only checked for being non-empty, and notes are never required.
            msg = mApplicationContext.getResources().getString(R.string.fragment_my_car_car_vin);

        }

        return msg;
    }


    /**
     * Only the name is written to the make object; the object's id comes from the car.
     */
    public void putCarManufacturerValues() {

        parseMake.setMakeName(autoCompleteTextViewMake.getText().toString());

    }

    public void putCarModelValues(boolean isCarExist) {


        // Only the model name is written before the model is saved.
        parseModel.setModelName(autoCompleteTextViewModel.getText().toString());


    }

    public void putCarVlues(boolean isCarExist) {


        // These parses rely on validateRequireFields having accepted the same text before
        // sendDataToParse started.
        parseCar.setYear(Integer.valueOf(autoCompleteTextViewYear.getText().toString()));

        // The start time is stored as the day/month/year text produced by onDateSet or loaded from
        // the car, not as a Date.
        parseCar.setOrderDate(tvStartTime.getText().toString());

        parseCar.setVin(etVIN.getText().toString());

        parseCar.setKilometersPerDay(Double.valueOf(etkilometersPerDay.getText().toString()));

        parseCar.setTotalDistanceTraveled(Double.valueOf(etTotalDistanceTraveled.getText().toString()));

        // An empty notes field is not set on parseCar, so the save sends no notes value at all.
        if (!etNotes.getText().toString().equals("")) {

            parseCar.setNotes(etNotes.getText().toString());
        }


    }

    public void sendDataToParse() {
        // The network message is resolved up front because all three failure callbacks show it.
        final String errorNetWork = mApplicationContext.getResources().getString(R.string.fragment_petrol_station_network_msg);
        progressDialog = ProgressDialog.show(mContext, null, "Loading");

        final boolean isCarExist = Utilties.getInstance().getBoolean(getActivity(), "MY_CAR", true);

        // createWithoutData gives references to existing Parse objects by id, so the saves below
        // update those records instead of creating new ones.
        parseCar = ParseCar.createWithoutData(ParseCar.class, car.getCarId());
        parseMake = ParseMake.createWithoutData(ParseMake.class, car.getCarManufacturerId());
        parseModel = ParseModel.createWithoutData(ParseModel.class, car.getCarModelId());

        putCarManufacturerValues();

        // Saves run as a chain: make, then model, then car. A failure at any step stops the chain,
        // closes the progress dialog and shows the network alert. Saves that already succeeded are
        // not undone.
        parseMake.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {


                    putCarModelValues(isCarExist);
                    parseModel.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (e == null) {


                                putCarVlues(isCarExist);
                                parseCar.saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(ParseException e) {

                                        if (e == null) {
                                            // The toast and the back navigation happen before the
                                            // progress dialog is dismissed.
                                            onSuccessSaveCarInfo();
                                            progressDialog.dismiss();
                                        } else {
                                            Log.i("PARSE_ERROR", "car: " + e.getMessage());
                                            progressDialog.dismiss();
                                            alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorNetWork, okEvent);
                                            alertDialog.show();

                                        }


                                    }
                                });
                            } else {

                                Log.i("PARSE_ERROR", "carModel: " + e.getMessage());
                                progressDialog.dismiss();
                                alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorNetWork, okEvent);
                                alertDialog.show();

                            }

                        }
                    });


                } else {


                    Log.i("PARSE_ERROR", "carManufacturer: " + e.getMessage());
                    progressDialog.dismiss();
                    alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorNetWork, okEvent);
                    alertDialog.show();


                }
            }
        });
    }

    /**
     * Confirms the save with a toast and leaves the screen through the activity's back action.
     */
    public void onSuccessSaveCarInfo() {

        Toast.makeText(mContext, mApplicationContext.getResources().getString(R.string.fragment_my_car_alert_dialog_msg_onSuccess), Toast.LENGTH_SHORT).show();

        mActivityWeakReference.get().onBackPressed();

    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {

        // monthOfYear counts from zero, hence the +1, and nothing is zero-padded, so day 5 with
        // monthOfYear 2 gives 5/3/ followed by the year.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;

        tvStartTime.setText(date);


    }
}
