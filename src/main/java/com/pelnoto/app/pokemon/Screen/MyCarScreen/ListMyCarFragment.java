/*
 * Shows the signed-in user's cars as a list, loaded from the Parse "Cars" class with each car's
 * make and model objects included. onActivityCreated builds the views and then starts the query.
 * The callback turns each result into a Car for the adapter, and parseObjectList keeps the raw
 * objects at the same indexes. A long press stores the row index in pos and opens an option dialog
 * whose edit and delete buttons both read that index. Delete asks for confirmation, removes the
 * car, its make and its model on the server, and then drops the row from both lists. A tap opens
 * the dashboard for that car, and the add button opens an empty car form.
 */
package com.pelnoto.app.pokemon.Screen.MyCarScreen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnoto.app.pokemon.Object.Car;
import com.pelnoto.app.pokemon.Object.ParseCar;
import com.pelnoto.app.pokemon.Object.ParseMake;
import com.pelnoto.app.pokemon.Object.ParseModel;
import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.BaseChildFragment;
import com.pelnoto.app.pokemon.Screen.BaseFragmentContainer;
import com.pelnoto.app.pokemon.Screen.DashBoard.DashBoardFragment;
import com.pelnoto.app.pokemon.Utils.ItemCustom.FloatingActionButton;
import com.pelnoto.app.pokemon.Utils.LogUtils;
import com.pelnoto.app.pokemon.Utils.Utilties;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class ListMyCarFragment extends BaseChildFragment{
    Context mContext, mApplicationContext;
    ListView lvCars;
    FloatingActionButton btnAddCar;
    private AlertDialog alertDialog;
    /**
     * Raw query results, kept in the same order as carArrayList so one index addresses both; it
     * stays null until a query returns at least one car.
     */
    List<ParseObject> parseObjectList;
    private ProgressDialog progressDialog;
    String errorNetWork, confirmDeleteMsg;
    ArrayList<Car> carArrayList;
    ListMyCarAdapter listMyCarAdapter;
    OptionDialog optionDialog;
    /**
     * Row chosen by the last long press; the edit, delete and confirm handlers all read it later,
     * so it must still name the same row when they run.
     */
    int pos =0;
    TextView tvAccount;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initialView must run first, because loadCarInformation uses mContext and the adapter
        // that initialView creates.
        initialView();
        loadCarInformation();
    }
    /**
     * Appends one Car per result to carArrayList without clearing it first. On an empty result it
     * only closes the progress dialog, so the list keeps whatever it already showed.
     */
    public void saveCarInfo (List<ParseObject> parseObjectList){
        if(parseObjectList.size()>0){
            this.parseObjectList = parseObjectList;
            for(int i=0; i< parseObjectList.size();i++){

                Car car = new Car();
                // These casts depend on loadCarInformation including makeId and modelId; otherwise
                // the make and model names would not be loaded.
                ParseModel parseModel = (ParseModel) parseObjectList.get(i).get("modelId");
                ParseMake parseMake = (ParseMake) parseObjectList.get(i).get("makeId");
                ParseCar parseCar = (ParseCar) parseObjectList.get(i);
                car.setCarId(parseCar.getObjectId());
                car.setCarManufacturerId(parseMake.getObjectId());
                car.setCarModelId(parseModel.getModelId());
                car.setStartTime(parseCar.getOrderDate());
                car.setCarVin(parseCar.getVin());
                car.setNotes(parseCar.getNotes());
                car.setCarYearOfManufacture(parseCar.getYear());
                car.setKilometersPerDay(parseCar.getKilometersPerDay());
                car.setCarManufacturerName(parseMake.getMakeName());
                car.setCarModelName(parseModel.getModelName());
                car.setTotalDistanceTraveled(parseCar.getTotalDistanceTraveled());

                carArrayList.add(car);
            }
            progressDialog.dismiss();
            // The adapter was built on carArrayList, so this refresh shows the cars appended
            // above.
            listMyCarAdapter.notifyDataSetChanged();
        }else{
            progressDialog.dismiss();
        }
    }
    /**
     * Does nothing when no user is signed in, so the list stays empty and no progress dialog
     * appears. Otherwise the dialog shown here is closed by the callback on both success and
     * failure.
     */
    public void loadCarInformation(){
        if(ParseUser.getCurrentUser()!=null){
            progressDialog = ProgressDialog.show(mContext,null, "Loading");
            ParseQuery<ParseObject> query = ParseQuery.getQuery("Cars");
            // include asks Parse to return the pointed-to make and model objects in full, which
            // saveCarInfo and the tap handler read fields from.
            query.include("modelId");
            query.include("makeId");
            Log.i("ParseUser", ParseUser.getCurrentUser().getObjectId()+"");
            query.whereEqualTo("userId", ParseUser.getCurrentUser());

            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> parseObjects, ParseException e) {
                    if(e==null){
                        saveCarInfo(parseObjects);
                    }else{
                        // On a failed query the list stays as it was, and the error dialog is
                        // closed by cancelEvent.
                        progressDialog.dismiss();
                        alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorNetWork, cancelEvent);
                        alertDialog.show();
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_my_car;
    }

    private void initialView() {
        Resources res = getResources();
        // The activity comes from a weak reference set up by the base class; both contexts and the
        // two message strings are cached for use by later callbacks.
        mContext = mActivityWeakReference.get();
        mApplicationContext = mActivityWeakReference.get().getApplicationContext();
        errorNetWork = mApplicationContext.getResources().getString(R.string.fragment_petrol_station_network_msg);
        confirmDeleteMsg = mApplicationContext.getResources().getString(R.string.dialog_option_confirm_delete);
        lvCars = (ListView)getView().findViewById(R.id.lvCars);
        carArrayList = new ArrayList<>();
        listMyCarAdapter = new ListMyCarAdapter(mContext,carArrayList, res);
        lvCars.setAdapter(listMyCarAdapter);
        lvCars.setOnItemClickListener(onItemClickListener);
        lvCars.setOnItemLongClickListener(onItemLongClickListener);

        btnAddCar = (FloatingActionButton)getView().findViewById(R.id.btnAddCar);
        btnAddCar.setDrawableIcon(mApplicationContext.getResources().getDrawable(R.drawable.ic_plus));
        btnAddCar.setOnClickListener(onAddCarClickListener);

        tvAccount = (TextView)getView().findViewById(R.id.tvAccount);
        Utilties.getInstance().setBoldTypeface(mApplicationContext, tvAccount);
        /*
        * check the user account asigned to the device
        * */
        if(Utilties.getInstance().getBoolean(getActivity(),"USER_LOGIN", false)==true){
            tvAccount.setText(getResources().getString(R.string.fragment_list_my_cars_account) +" "+Utilties.getInstance().getString(getActivity(), "USER_ACCOUT"));
        }else{
            tvAccount.setText(getResources().getString(R.string.fragment_list_my_cars_account_non_logged));
        }

    }
    /**
     * Shared by the network error and confirm-delete dialogs; it only closes whichever dialog
     * alertDialog currently holds.
     */
    DialogInterface.OnClickListener cancelEvent = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if(alertDialog!=null)
                alertDialog.dismiss();
        }
    };
    /**
     * Runs when the delete confirmation is accepted. It reads the make and model before the delete
     * starts, deletes the car at pos, and only after the server succeeds fires off the make and
     * model deletes without waiting for their result.
     */
    DialogInterface.OnClickListener okEvent = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if(alertDialog!=null){
                alertDialog.dismiss();
                progressDialog = ProgressDialog.show(mContext,null,"Loading");
                final ParseObject parseObject = parseObjectList.get(pos);
                final ParseModel parseModel = (ParseModel) parseObject.get("modelId");
                final ParseMake parseMake = (ParseMake) parseObject.get("makeId");

                parseObject.deleteInBackground(new DeleteCallback() {
                    @Override
                    public void done(ParseException e) {
                        progressDialog.dismiss();
                        if(e==null){
                            parseMake.deleteInBackground();
                            parseModel.deleteInBackground();
                            // Both lists lose the same index so they stay aligned; for example,
                            // with rows 0, 1 and 2 and pos 1, the old row 2 becomes row 1 in both.
                            carArrayList.remove(pos);
                            // keep the backing list aligned with the adapter's items
                            parseObjectList.remove(pos);
                            listMyCarAdapter.notifyDataSetChanged();
                        }else{
                            alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext, errorNetWork, cancelEvent);
                            alertDialog.show();
                        }
                    }
                });
            }
        }
    };

    View.OnClickListener onAddCarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opened without arguments, unlike the edit path, which passes the chosen Car under
            // MY_CAR_ITEM.
            NewCarFragment myCarFragment = new NewCarFragment();
            ((BaseFragmentContainer) getParentFragment()).addToBackStack(LogUtils.makeLogTag(NewCarFragment.class), myCarFragment);
        }
    };
    View.OnClickListener onEditCarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The Car at pos is passed as a Serializable argument so the form can be filled from
            // it.
            if(optionDialog.isShowing())optionDialog.dismiss();
                NewCarFragment newCarFragment = new NewCarFragment();
                Bundle args = new Bundle();
                args.putSerializable("MY_CAR_ITEM", carArrayList.get(pos));
                newCarFragment.setArguments(args);
                ((BaseFragmentContainer) getParentFragment()).addToBackStack(LogUtils.makeLogTag(NewCarFragment.class), newCarFragment);
        }
    };

    View.OnClickListener onDeleteCarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The confirmation is only shown while the option dialog is still open, which also
            // closes that dialog first.
            if(optionDialog.isShowing()){
                optionDialog.dismiss();

                alertDialog = Utilties.getInstance().createCustomAlertDialog(mContext,confirmDeleteMsg,okEvent,cancelEvent);
                alertDialog.show();
            }
        }
    };
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DashBoardFragment dashBoardFragment = new DashBoardFragment();
            Bundle bundle = new Bundle();
            // The car, make and model objects at the tapped row are passed as Serializable
            // arguments, so the dashboard gets them without querying again.
            bundle.putSerializable("MY_CAR_ID", (ParseCar)parseObjectList.get(position));
            bundle.putSerializable("MY_CAR_MAKE_ID", (ParseMake)parseObjectList.get(position).getParseObject("makeId"));
            bundle.putSerializable("MY_CAR_MODEL_ID", (ParseModel)parseObjectList.get(position).getParseObject("modelId"));
            dashBoardFragment.setArguments(bundle);
            ((BaseFragmentContainer) getParentFragment()).addToBackStack(LogUtils.makeLogTag(EditingMyCarFragment.class), dashBoardFragment);
        }
    };
    AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returning true consumes the long press, so the normal item click does not also open
            // the dashboard; a new option dialog is built each time, bound to the edit and delete
            // handlers.
            pos = position;
            optionDialog = new OptionDialog(mContext, onEditCarClickListener,onDeleteCarClickListener);
            optionDialog.show();
            return true;
        }
    };
}
