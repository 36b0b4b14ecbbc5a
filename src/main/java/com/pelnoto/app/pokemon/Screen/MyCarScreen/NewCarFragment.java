/*
 * Collects a car's make, model, year, start date, daily and total kilometres, VIN and notes, and
 * saves them to Parse either as a new car or as changes to an existing one. Setup fetches the list
 * of makes over HTTP to drive the suggestions, then reads the parts list from the Parse local
 * datastore, and one progress dialog covers both steps. Saving validates the form, writes the car,
 * then creates one maintenance row per part or recomputes the car's existing rows, and finally
 * replaces this screen with the dashboard. The car, make and model objects, the parts list and the
 * edit-or-new flag are fields shared across these asynchronous callbacks.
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
import android.view.inputmethod.InputMethodManager;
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
import com.pelnoto.app.pokemon.Object.ParseCarMaintenance;
import com.pelnoto.app.pokemon.Object.ParseMake;
import com.pelnoto.app.pokemon.Object.ParseModel;
import com.pelnoto.app.pokemon.Object.ParsePart;
import com.pelnoto.app.pokemon.Object.Year;
import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.BaseChildFragment;
import com.pelnoto.app.pokemon.Screen.BaseFragmentContainer;
import com.pelnoto.app.pokemon.Screen.DashBoard.DashBoardFragment;
import com.pelnoto.app.pokemon.Utils.LogUtils;
import com.pelnoto.app.pokemon.Utils.ParseUtils;
import com.pelnoto.app.pokemon.Utils.Utilties;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself as the date picker's listener, so onDateSet receives the day chosen in the
 * dialog opened by selectDate.
 */
public class NewCarFragment extends BaseChildFragment implements DatePickerDialog.OnDateSetListener {


    private View view;
    private Button btnSave;
    private Button btnClearAll;
    private AutoCompleteTextView autoCompleteTextViewYear;
    private TextView tvStartTime;
    private AutoCompleteTextView autoCompleteTextViewMake;
    private AutoCompleteTextView autoCompleteTextViewModel;
    Context mApplicationContext;
    Context mContext;
    private AlertDialog alertDialog;
    private EditText etVIN;
    private EditText etkilometersPerDay;
    private EditText etTotalDistanceTraveled;
    private EditText etNotes;
    private String[] makeStringArrayList;
    /**
     * Makes parsed from the HTTP response, each carrying its own models; it stays null if that
     * request fails.
     */
    private ArrayList<Make> makeArrayList;
    /**
     * Models of the make last matched by modelOnTouchListener and read by yearOnTouchListener, so
     * year suggestions appear only after the model field was touched while a known make was typed.
     */
    private ArrayList<Model> modelArrayList;
    private String[] modelStringArrayList;
    private String[] yearStringsArrayList;
    /**
     * Shared by the load chain and the save chain; each of them ends by dismissing it, on success
     * and on error.
     */
    private ProgressDialog progressDialog;
    /**
     * True when the screen was opened with arguments, meaning the car already exists in Parse;
     * loadCarInfo sets it and sendDataToParse and putTimeMaintence branch on it.
     */
    private boolean isCarExist;
    /**
     * Car passed in the arguments; putTimeMaintence compares its start date and kilometre values
     * with the ones just saved.
     */
    Car myCar;
    /**
     * Parts read from the local datastore; putTimeMaintence writes no maintenance rows unless this
     * list is non-empty.
     */
    List<ParsePart> listParts;
    List<ParseCarMaintenance>listCarMaintenances;

    ParseQuery<ParsePart> queryParts;
    /**
     * Parse objects written on save; for a new car they are kept after a failed attempt, so a
     * retry reuses them.
     */
    ParseCar car;
    ParseMake carMake;
    ParseModel carModel;
    ParseQuery<ParseCar> queryCar;
    /**
     * Message shown for every failed load or save step.
     */
    String errorNetWork;

    /**
     * Dismisses whichever alert dialog was last stored in alertDialog.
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
            InputMethodManager inputManager =
                    (InputMethodManager) mApplicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // An empty string means every required field passed; otherwise it holds the label of
            // the first failing field, which is lower-cased and appended to the generic prompt.
            String msg = validateRequireFields();
            if (!msg.equals("")) {
                msg = mApplicationContext.getResources().getString(R.string.fragment_my_car_alert_dialog_msg) + " " + msg.toLowerCase();
                alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, msg, okEvent);
                alertDialog.show();
                return;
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
    /**
     * Fills the model suggestions for the make typed so far, each time the model field is touched.
     */
    View.OnTouchListener modelOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean bReturn = false;
            String txtMake = autoCompleteTextViewMake.getText().toString();
            Log.i("txtMake",""+txtMake);
            // With no make typed, returning true consumes the touch, so the model field gets no
            // normal touch handling from it.
            if (txtMake.equals(""))
                bReturn = true;
            else {
                if (makeArrayList != null && makeArrayList.size() > 0) {
                    // Names are compared ignoring case, so a typed make that differs only in
                    // letter case still matches; the first match wins, and with no match the
                    // earlier model suggestions stay.
                    for (int i = 0; i < makeArrayList.size(); i++) {
                        if (txtMake.equalsIgnoreCase(makeArrayList.get(i).getName())) {
                            modelArrayList=makeArrayList.get(i).getModels();
                            setupAdapterModel(makeArrayList.get(i).getModels());
                            break;
                        }
                    }
                }
                return bReturn;
            }
            return bReturn;
        }
    };
    /**
     * Works like modelOnTouchListener one level down, matching the typed model against
     * modelArrayList to offer that model's years.
     */
    View.OnTouchListener yearOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean bReturn = false;
            String txtModel = autoCompleteTextViewModel.getText().toString();
            Log.i("txtModel",""+txtModel);
            if (txtModel.equals(""))
                bReturn = true;
            else {
                if (modelArrayList != null && modelArrayList.size() > 0) {
                    for (int i = 0; i < modelArrayList.size(); i++) {
                        if (txtModel.equalsIgnoreCase(modelArrayList.get(i).getName())) {
                            setupAdapterYear(modelArrayList.get(i).getYears());
                            break;
                        }
                    }
                }
                return bReturn;
            }
            return bReturn;
        }
    };
    View.OnClickListener timeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectDate();
        }
    };

    /**
     * Resets only the text; the adapters, isCarExist and the saved Parse objects are kept, so
     * saving after clearing an existing car's form still updates that same car.
     */
    public void clearAll() {
        autoCompleteTextViewModel.setText("");
        autoCompleteTextViewMake.setText("");
        autoCompleteTextViewYear.setText("");
        tvStartTime.setText("");
        etkilometersPerDay.setText("");
        etTotalDistanceTraveled.setText("");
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
        view = getView();
        mContext = mActivityWeakReference.get();
        mApplicationContext = mActivityWeakReference.get().getApplicationContext();
        errorNetWork=mApplicationContext.getResources().getString(R.string.fragment_petrol_station_network_msg);
        loadAllCarMakes();
        initView();
        loadCarInfo();
    }


    /**
     * Any non-null arguments bundle counts as edit mode and must hold a Car under "MY_CAR_ITEM";
     * the year and kilometre values are shown through String.valueOf, and null notes become empty
     * text.
     */
    public void loadCarInfo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isCarExist = true;
            myCar = (Car) bundle.getSerializable("MY_CAR_ITEM");

            autoCompleteTextViewMake.setText(myCar.getCarManufacturerName());
            autoCompleteTextViewModel.setText(myCar.getCarModelName());
            autoCompleteTextViewYear.setText(String.valueOf(myCar.getCarYearOfManufacture()));
            tvStartTime.setText(myCar.getStartTime());
            etVIN.setText(myCar.getCarVin());
            etNotes.setText(myCar.getNotes() == null ? "" : myCar.getNotes());
            etkilometersPerDay.setText(String.valueOf(myCar.getKilometersPerDay()));
            etTotalDistanceTraveled.setText(String.valueOf(myCar.getTotalDistanceTraveled()));
        } else {
            isCarExist = false;
        }
    }

    /**
     * A null or empty list leaves the previous adapter in place; with a threshold of 2,
     * suggestions appear once two characters are typed, for example "19" lists the years that
     * start with it.
     */
    public void setupAdapterYear(ArrayList<Year> yearArrayList) {
        if (yearArrayList != null && yearArrayList.size() != 0) {
            yearStringsArrayList = new String[yearArrayList.size()];
            for (int i = 0; i < yearArrayList.size(); i++) {
                yearStringsArrayList[i] = String.valueOf(yearArrayList.get(i).getYear());
            }

            ArrayAdapter<String> adapterYear = new ArrayAdapter<String>(mContext,
                    android.R.layout.select_dialog_item, yearStringsArrayList);
            autoCompleteTextViewYear.setThreshold(2);
            autoCompleteTextViewYear.setAdapter(adapterYear);
        }
    }

    /**
     * Same steps as setupAdapterYear, using model names; a null or empty list keeps the previous
     * suggestions.
     */
    public void setupAdapterModel(ArrayList<Model> modelArrayList) {
        if (modelArrayList != null && modelArrayList.size() != 0) {
            modelStringArrayList = new String[modelArrayList.size()];
            for (int i = 0; i < modelArrayList.size(); i++) {
                modelStringArrayList[i] = modelArrayList.get(i).getName();
            }

            ArrayAdapter<String> adapterModel = new ArrayAdapter<String>(mContext,
                    android.R.layout.select_dialog_item, modelStringArrayList);
            autoCompleteTextViewModel.setThreshold(2);
            autoCompleteTextViewModel.setAdapter(adapterModel);
        }
    }

    /**
     * Built from makeArrayList, which onResponse assigns just before calling this.
     */
    public void setupAdapterMake() {
        makeStringArrayList = new String[makeArrayList.size()];
        for (int i = 0; i < makeArrayList.size(); i++) {
            makeStringArrayList[i] = makeArrayList.get(i).getName();
        }

        ArrayAdapter<String> adapterMake = new ArrayAdapter<String>(mContext,
                android.R.layout.select_dialog_item, makeStringArrayList);
        autoCompleteTextViewMake.setThreshold(2);
        autoCompleteTextViewMake.setAdapter(adapterMake);
    }

    /**
     * Model and year suggestions are loaded on touch rather than here, and the start date is a
     * TextView that opens a picker on click instead of taking typed text.
     */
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
        tvStartTime.setOnClickListener(timeOnClickListener);
        etVIN = (EditText) view.findViewById(R.id.etVIN);
        etNotes = (EditText) view.findViewById(R.id.etNotes);
        etkilometersPerDay = (EditText) view.findViewById(R.id.etkilometersPerDay);
        etTotalDistanceTraveled = (EditText) view.findViewById(R.id.etTotalDistanceTraveled);
    }

    /**
     * For an existing car the picker starts on the stored date, parsed from the field's text by
     * Utilties; for a new car it starts today, and both Calendar and the picker count months from
     * zero.
     */
    public void selectDate() {
        Calendar now = Calendar.getInstance();
        if (isCarExist)
            now.setTime(Utilties.getInstance().convertStringToDate(tvStartTime.getText().toString()));
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );

        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Success and error both go on to getPartOfCar, which closes the dialog opened here, so a
     * failed makes request only leaves the make field without suggestions.
     */
    public void loadAllCarMakes() {
        progressDialog = ProgressDialog.show(mContext, null, "Loading");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                ConfigURL.VEHICLE_MAKE_URL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("Response", response.toString());
                makeArrayList = Utilties.getInstance().parseAllCarMakes(response);
                setupAdapterMake();
                getPartOfCar();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("error", String.valueOf(error.getMessage()));
                getPartOfCar();
            }
        });
        // put the request in the queue
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Reads every part from the local datastore rather than the network; on error listParts keeps
     * its earlier value, null on first load, so a later save stops at putTimeMaintence with the
     * network message.
     */
    public void getPartOfCar() {
        ParseQuery<ParsePart> queryParts = ParseQuery.getQuery(ParsePart.class);
       queryParts.fromLocalDatastore();
       queryParts.findInBackground(new FindCallback<ParsePart>() {
           @Override
           public void done(List<ParsePart> objectList, ParseException e) {
               if (e == null) {
                  listParts = objectList;
                   progressDialog.dismiss();
               } else {
                   progressDialog.dismiss();
                   alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorNetWork, okEvent);
                   alertDialog.show();
               }
           }
       });

    }

    /**
     * Checks the fields in a fixed order and returns the label of the first one that fails, or an
     * empty string when all pass.
     */
    public String validateRequireFields() {
        String sReturn = "";
        if (autoCompleteTextViewMake.getText().toString().equals("")) {
            sReturn = mApplicationContext.getResources().getString(R.string.fragment_my_car_make);
        } else if (autoCompleteTextViewModel.getText().toString().equals("")) {
            sReturn = mApplicationContext.getResources().getString(R.string.fragment_my_car_model);
        } else if (autoCompleteTextViewYear.getText().toString().equals("")) {
            sReturn = mApplicationContext.getResources().getString(R.string.fragment_my_car_year);
        } else if (!TextUtils.isDigitsOnly(autoCompleteTextViewYear.getText().toString()) || Integer.valueOf(autoCompleteTextViewYear.getText().toString()) < 1000) {
            sReturn = mApplicationContext.getResources().getString(R.string.fragment_my_car_year);
        } else if (tvStartTime.getText().toString().equals("")) {
            sReturn = mApplicationContext.getResources().getString(R.string.fragment_my_car_time);
        } else if (etkilometersPerDay.getText().toString().equals("")) {
            sReturn = mApplicationContext.getResources().getString(R.string.fragment_my_car_km_value);
        } else if (!Utilties.getInstance().isNumeric(etkilometersPerDay.getText().toString()) || Double.valueOf(etkilometersPerDay.getText().toString()) <= 0) {
            sReturn = mApplicationContext.getResources().getString(R.string.fragment_my_car_km_value);
        } else if (etTotalDistanceTraveled.getText().toString().equals("")) {
            sReturn = mApplicationContext.getResources().getString(R.string.fragment_my_car_total_distance_traveled);
        } else if (!Utilties.getInstance().isNumeric(etTotalDistanceTraveled.getText().toString()) || Double.valueOf(etTotalDistanceTraveled.getText().toString()) <= 0) {
            sReturn = mApplicationContext.getResources().getString(R.string.fragment_my_car_total_distance_traveled);
        } else if (etVIN.getText().toString().equals("")) {
            sReturn = mApplicationContext.getResources().getString(R.string.fragment_my_car_car_vin);
        }
        return sReturn;
    }

    public void putCarManufacturerValues() {
        carMake.setMakeName(autoCompleteTextViewMake.getText().toString());
    }

    public void putCarModelValues() {
        carModel.setModelName(autoCompleteTextViewModel.getText().toString());
    }

    /**
     * Relies on validation having passed, since the year and kilometres are parsed here with
     * Integer.valueOf and Double.valueOf; the user pointer is set only when someone is logged in,
     * and empty notes set nothing on the car.
     */
    public void putCarVlues() {
        car.setMakeId(carMake);
        car.setModelId(carModel);
        if(ParseUser.getCurrentUser() != null){
            car.setUserId(ParseUser.getCurrentUser());
        }
        car.setYear(Integer.valueOf(autoCompleteTextViewYear.getText().toString()));
        car.setOrderDate(tvStartTime.getText().toString());
        car.setVin(etVIN.getText().toString());
        car.setKilometersPerDay(Double.valueOf(etkilometersPerDay.getText().toString()));
        car.setTotalDistanceTraveled(Double.valueOf(etTotalDistanceTraveled.getText().toString()));
        if(!etNotes.getText().toString().equals("")){
            car.setNotes(etNotes.getText().toString());
        }
        car.setModelId(carModel);
        car.setMakeId(carMake);
    }
    /**
     * Runs only after the car itself has been saved, and picks one of three paths: an unchanged
     * existing car, a changed existing car, or a new car.
     */
    public void putTimeMaintence(){
        if(listParts!=null&&listParts.size()!=0){
            // An existing car whose start date, daily kilometres and total distance are unchanged
            // keeps its maintenance rows as they are, so this branch skips any query or save and
            // finishes at once.
            if(isCarExist&&myCar.getStartTime().equals(car.getOrderDate())&&myCar.getKilometersPerDay().equals(car.getKilometersPerDay())&&myCar.getTotalDistanceTraveled().equals(car.getTotalDistanceTraveled())){
                onSuccessSaveCarInfo();
                progressDialog.dismiss();
            }else if(isCarExist){
                loadPartsInformation();
            }
            else{
                // A new car gets one row per part linking that part to the car, with a time
                // computed by ParseUtils from the start date, the part's time and kilometre
                // intervals, and the car's daily and total kilometres; all rows go out in one
                // batch save.
                listCarMaintenances=new ArrayList<ParseCarMaintenance>();
                ParseCarMaintenance carMaintenance;
                for(int i=0;i<listParts.size();i++){
                    carMaintenance=new ParseCarMaintenance();
                    carMaintenance.setPartId(listParts.get(i));
                    carMaintenance.setCarId(car);
                    carMaintenance.setMaintenanceTime(ParseUtils.getInstance().getTimeMaintenance(car.getOrderDate(),listParts.get(i).getMaintenanceTime(),
                            listParts.get(i).getKilometersMaintenance(),car.getKilometersPerDay(),car.getTotalDistanceTraveled()));
                    listCarMaintenances.add(carMaintenance);
                }
               ParseObject.saveAllInBackground(listCarMaintenances, new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e == null) {
                            onSuccessSaveCarInfo();
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorNetWork, okEvent);
                            alertDialog.show();
                        }
                    }
                });
            }
        }else {
            // With no parts loaded the car is already saved, but no maintenance rows are written
            // and the network message is shown.
            progressDialog.dismiss();
            alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorNetWork, okEvent);
            alertDialog.show();
        }

    }
    /**
     * Fetches the "CarMaintenances" rows that point at this car; include("partId") brings each
     * row's part along in the same query, so its interval fields can be read without another
     * fetch.
     */
    public void loadPartsInformation(){
        ParseQuery<ParseCarMaintenance> query=ParseQuery.getQuery("CarMaintenances");
        query.whereEqualTo("carId",car);
        query.include("partId");
        query.findInBackground(new FindCallback<ParseCarMaintenance>() {
            @Override
            public void done(List<ParseCarMaintenance> list, ParseException e) {
                if(e==null){
                    // Each returned maintenance row is dated from its own part, included with the
                    // query, whatever the order or number of the rows.
                    for(int i=0;i<list.size();i++){
                        list.get(i).setMaintenanceTime(ParseUtils.getInstance().getTimeMaintenance(car.getOrderDate(),list.get(i).getPartId().getMaintenanceTime(),
                                list.get(i).getPartId().getKilometersMaintenance(),car.getKilometersPerDay(),car.getTotalDistanceTraveled()));
                    }
                    // Saves the recomputed rows in one batch; only a successful save leads to
                    // onSuccessSaveCarInfo.
                    ParseObject.saveAllInBackground(list, new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (e == null) {
                                onSuccessSaveCarInfo();
                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                                alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorNetWork, okEvent);
                                alertDialog.show();
                            }
                        }
                    });
                    progressDialog.dismiss();
                }else {
                    // A failed query closes the progress dialog and shows the network error; the
                    // screen stays open.
                    progressDialog.dismiss();
                    alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorNetWork, okEvent);
                    alertDialog.show();
                }
            }
        });
    }
    /**
     * Opens the dialog that every later step of the save chain closes.
     */
    public void sendDataToParse() {
        progressDialog = ProgressDialog.show(mContext, null, "Loading");
        // A new car already written by an earlier attempt is saved again, not created twice.
        if (!isCarExist && car == null) {
            carMake = new ParseMake();
            carModel = new ParseModel();
            car = new ParseCar();
        } else if (isCarExist) {
            // For an existing car, createWithoutData builds objects from the stored ids without
            // fetching them, so the save sends only the fields set below.
            car = ParseCar.createWithoutData(ParseCar.class, myCar.getCarId());
            carMake = ParseMake.createWithoutData(ParseMake.class, myCar.getCarManufacturerId());
            carModel = ParseModel.createWithoutData(ParseModel.class, myCar.getCarModelId());
        }
            putCarManufacturerValues();
            putCarModelValues();
            putCarVlues();
            // The car is saved first so maintenance rows can point at it, and only a successful
            // save continues to putTimeMaintence.
            car.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        putTimeMaintence();
                    }
                    else {
                        Log.i("PARSE_ERROR", "car: " + e.getMessage());
                        progressDialog.dismiss();
                        alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorNetWork, okEvent);
                        alertDialog.show();
                    }
                }
            });
    }

    /**
     * Requires the parent fragment to be a BaseFragmentContainer; it pops this screen, then pushes
     * a dashboard given the saved car, make and model under the keys below.
     */
    public void onSuccessSaveCarInfo() {
        Toast.makeText(mContext, mApplicationContext.getResources().getString(R.string.fragment_my_car_alert_dialog_msg_onSuccess)
                , Toast.LENGTH_SHORT).show();
        // Stores the "MY_CAR" flag as true through Utilties.
        Utilties.getInstance().putBoolean(getActivity(), "MY_CAR", true);
        ((BaseFragmentContainer) getParentFragment()).popFragment();
        DashBoardFragment dashBoardFragment = new DashBoardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MY_CAR_ID", car);
        bundle.putSerializable("MY_CAR_MAKE_ID", carMake);
        bundle.putSerializable("MY_CAR_MODEL_ID", carModel);
        dashBoardFragment.setArguments(bundle);
        ((BaseFragmentContainer) getParentFragment()).addToBackStack(LogUtils.makeLogTag(EditingMyCarFragment.class), dashBoardFragment);
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // The picker's monthOfYear counts from zero, hence the +1, and neither day nor month is
        // zero-padded; this day/month/year text is what selectDate reads back and putCarVlues
        // saves as the order date.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        tvStartTime.setText(date);
    }
}
