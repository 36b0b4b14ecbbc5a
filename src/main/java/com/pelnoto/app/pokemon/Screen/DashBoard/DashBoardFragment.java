/*
 * Shows a dashboard for one car: a title line built from its make, model and year, and a list of
 * its parts with each part's next maintenance date, then sets a reminder for each part. The car
 * objects arrive in the fragment arguments. A background Parse query fetches the car's
 * CarMaintenances records with their linked parts, and its callback hands the list to
 * loadTimeMaintence. That method moves past dates forward, sorts the list, writes each part and
 * date into tvMsg and calls setNotification. initView and loadCarInfo must run before the query,
 * since the callback path uses the views and car fields they fill.
 */
package com.pelnoto.app.pokemon.Screen.DashBoard;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnoto.app.pokemon.Object.Car;
import com.pelnoto.app.pokemon.Object.ParseCar;
import com.pelnoto.app.pokemon.Object.ParseCarMaintenance;
import com.pelnoto.app.pokemon.Object.ParseMake;
import com.pelnoto.app.pokemon.Object.ParseModel;
import com.pelnoto.app.pokemon.Object.ParsePart;
import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.BaseChildFragment;
import com.pelnoto.app.pokemon.Utils.ParseUtils;
import com.pelnoto.app.pokemon.Utils.Utilties;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DashBoardFragment extends BaseChildFragment {

    private View view;
    private Context mContext;
    private Context mApplicationContext;
    private LinearLayout linearRow1;
    private LinearLayout linearRow2;
    private LinearLayout linearRow3;
    private TextView tvOverView;
    private TextView tvNotification;
    private TextView tvMsg;
    private TextView tvCarPartOk;
    private TextView tvCarPartNotOk;
    private Car car;
    private LayoutInflater mInflater;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_car_dashboard;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        view = getView();
        // mContext is the activity held by the base class's weak reference; the application
        // context is kept separately for the string lookup in setNotification.
        mContext = mActivityWeakReference.get();
        mApplicationContext = mContext.getApplicationContext();
        // Order matters: initView finds tvOverView before loadCarInfo writes to it, and
        // loadCarInfo sets parseCar before loadPartsInformation uses it in the query.
        initView();
        loadCarInfo();
        loadPartsInformation();
    }

    public void initView() {
        tvOverView = (TextView) view.findViewById(R.id.tvOverView);
        tvNotification = (TextView) view.findViewById(R.id.tvNotification);
        tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        Utilties.getInstance().setBoldTypeface(mActivityWeakReference.get(), tvOverView);
        Utilties.getInstance().setBoldTypeface(mActivityWeakReference.get(), tvNotification);
        Utilties.getInstance().setNormalTypeface(mActivityWeakReference.get(), tvMsg);
        linearRow1 = (LinearLayout) view.findViewById(R.id.linearRow1);
        linearRow2 = (LinearLayout) view.findViewById(R.id.linearRow2);
        linearRow3 = (LinearLayout) view.findViewById(R.id.linearRow3);
        mInflater = (LayoutInflater) mActivityWeakReference.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Builds one part tile from item_part_dashboard, with a red rounded background when
     * isRedBackground is true and a black one otherwise, and loads the image at imgUri into
     * imgPartButton only when a URI is given. The tile is inflated with no parent, so the caller
     * must add it to a layout.
     */
    public LinearLayout linearItem(String imgUri, boolean isRedBackground) {
        LinearLayout item = (LinearLayout) mInflater.inflate(R.layout.item_part_dashboard, null);
        if (isRedBackground) {
            item.setBackgroundResource(R.drawable.background_round_red);
        } else {
            item.setBackgroundResource(R.drawable.background_round_black);
        }
        if (imgUri != null) {
            ImageView imgView = (ImageView) item.findViewById(R.id.imgPartButton);
            Utilties.getInstance().loadUniversalImage(mContext, imgUri, imgView);
        }

        return item;
    }

    ParseCar parseCar;
    ParseMake parseMake;
    ParseModel parseModel;
    private ProgressDialog progressDialog;
    /**
     * Maintenance records returned by the query; loadTimeMaintence replaces the list with its
     * sorted form.
     */
    List<ParseObject> parseObjectList;
    private List<ParseCarMaintenance> parseCarMaintenanceList;
    private List<ParsePart> parsePartList;

    /**
     * Reads the car, model and make from the arguments under MY_CAR_ID, MY_CAR_MODEL_ID and
     * MY_CAR_MAKE_ID, and shows them as make, model and year joined by spaces; all three must be
     * present, since each is dereferenced here.
     */
    public void loadCarInfo() {
        Bundle bundle = getArguments();
        parseCar = (ParseCar) bundle.getSerializable("MY_CAR_ID");
        parseModel = (ParseModel) bundle.getSerializable("MY_CAR_MODEL_ID");
        parseMake = (ParseMake) bundle.getSerializable("MY_CAR_MAKE_ID");
        tvOverView.setText(parseMake.getMakeName() + " " + parseModel.getModelName() + " " + parseCar.getYear());
    }

    public void loadPartsInformation() {
        // The dialog is dismissed in both branches of the callback, so a failed query does not
        // leave it on screen.
        progressDialog = ProgressDialog.show(mContext, null, "Loading");
        ParseQuery<ParseObject> query = ParseQuery.getQuery("CarMaintenances");
        // include fetches each record's partId pointer along with the results, so
        // getParseObject("partId") in loadTimeMaintence returns a part whose fields are loaded.
        query.include("partId");
        query.whereEqualTo("carId", parseCar);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e) {
                if (e == null) {
                    parseObjectList = list;
                    loadTimeMaintence();
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Returns without writing anything when the query gave null or no rows.
     */
    public void loadTimeMaintence() {
        if (parseObjectList != null) {
                if (parseObjectList.size() == 0) {
                    return;
                }
        } else {
            return;
        }
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();

        // move maintenance dates that are already past to the next due date
        for (int i = 0; i < parseObjectList.size(); i++) {
            ParseCarMaintenance carMaintenance = (ParseCarMaintenance) parseObjectList.get(i);
            ParsePart part = (ParsePart) parseObjectList.get(i).getParseObject("partId");
            String currentDate = dateFormat.format(cal.getTime());
            Date motorPartDate = Utilties.getInstance().convertStringToDate(carMaintenance.getMaintenanceTime());
            // Only dates earlier than now are recomputed. getTimeMaintenance starts from today's
            // date formatted as dd/MM/yyyy and uses the part's time and kilometre intervals along
            // with the car's kilometres per day and total distance; the result is set on the
            // record object.
            if (motorPartDate.before(cal.getTime())) {
                String timeUpdate = ParseUtils.getInstance().getTimeMaintenance(currentDate, part.getMaintenanceTime(), part.getKilometersMaintenance(), parseCar.getKilometersPerDay(), parseCar.getTotalDistanceTraveled());
                carMaintenance.setMaintenanceTime(timeUpdate);
            }
        }
        // sort parseObjectList again
        parseObjectList = ParseUtils.getInstance().sortParseObjectList(parseObjectList);
        // Text is appended to tvMsg, not replaced, so each call adds one block per record: a line
        // with the part name, then its date indented by three spaces and coloured red across its
        // whole length, then a newline.
        for (int i = 0; i < parseObjectList.size(); i++) {
            ParseCarMaintenance carMaintenance = (ParseCarMaintenance) parseObjectList.get(i);
            ParsePart part = (ParsePart) parseObjectList.get(i).getParseObject("partId");
            tvMsg.append(" - " + part.getPartName() + " : \n");
            SpannableString ss2 = new SpannableString("   " + carMaintenance.getMaintenanceTime());
            ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, ss2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvMsg.append(ss2);
            tvMsg.append("\n");
            // A reminder is scheduled for every listed record, including those whose date was not
            // moved.
            setNotification(carMaintenance, part);
        }
    }

    /**
     * The reminder title is the notification title string followed by the part name, the
     * description is the same make, model and year text as tvOverView, and the time is the
     * record's maintenance date converted to a Calendar.
     */
    public void setNotification(ParseCarMaintenance carMaintenance, ParsePart part) {
        String title = mApplicationContext.getResources().getString(R.string.fragment_my_car_notification_title) + part.getPartName();
        String description = parseMake.getMakeName() + " " + parseModel.getModelName() + " " + parseCar.getYear();
        Utilties.getInstance().setReminder(getActivity(), Utilties.getInstance().convertStringCalendar(carMaintenance.getMaintenanceTime()), title, description);
    }
}
