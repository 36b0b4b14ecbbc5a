/*
 * Binds a list of Car objects to list rows. Each row shows make, model and year on one line, then
 * the start time and the notes. Rows are recycled through a ViewHolder stored in the view's tag,
 * so the findViewById lookups run only when a row is first inflated.
 */
package com.pelnoto.app.pokemon.Screen.MyCarScreen;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnoto.app.pokemon.Object.Car;
import com.pelnoto.app.pokemon.R;

import java.util.ArrayList;

public class ListMyCarAdapter extends BaseAdapter implements View.OnClickListener {

    private Context activity;
    private ArrayList<Car> carArrayList;

    public Resources res;
    Car tempValues = null;
    int i = 0;

    private LayoutInflater inflater = null;

    public ListMyCarAdapter(Context context, ArrayList<Car> carArrayList, Resources resLocal) {

        activity = context;
        // The list is kept by reference, not copied, so later changes to it affect what the
        // adapter reports.
        this.carArrayList = carArrayList;
        res = resLocal;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public int getCount() {
        return carArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position instead of the Car, so callers have to look the car up in the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {

        public TextView tvCarName, tvWarrantyTime, tvNote;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View vi = convertView;
        ViewHolder holder;

        if (convertView == null) {

            // Inflated without a parent; the new row is given a holder that is reused whenever
            // this view comes back as convertView.
            vi = inflater.inflate(R.layout.item_listview_my_car, null);

            holder = new ViewHolder();
            holder.tvCarName = (TextView) vi.findViewById(R.id.tvCarName);
            holder.tvWarrantyTime = (TextView) vi.findViewById(R.id.tvWarrantyTime);
            holder.tvNote = (TextView) vi.findViewById(R.id.tvNote);

            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();

        if (carArrayList.size() > 0) {

            tempValues = null;

            tempValues = carArrayList.get(position);

            // The year is appended after the names with single spaces, so make A, model B and year
            // 2010 show as A B 2010.
            holder.tvCarName.setText(tempValues.getCarManufacturerName() +" "+ tempValues.getCarModelName()+" "+tempValues.getCarYearOfManufacture());

            holder.tvWarrantyTime.setText(tempValues.getStartTime());

            holder.tvNote.setText(tempValues.getNotes());

        }


        return vi;
    }

    @Override
    public void onClick(View v) {
        Log.v("CustomAdapter", "=====Row button clicked=====");
    }


}
