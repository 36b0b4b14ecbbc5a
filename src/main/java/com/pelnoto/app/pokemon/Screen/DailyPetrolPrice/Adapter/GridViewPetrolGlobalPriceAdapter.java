/*
 * Feeds a grid of global petrol prices from a list of PetrolPriceGlobalObject rows, each shown as
 * a name, a price and a price change in three text views. The grid calls getCount, then getView
 * for each cell. getView inflates a cell once, caches its text views in a ViewHolder stored as the
 * view's tag, and reuses them when the grid passes a recycled view back. Row 0 is styled as a
 * header and every other row as plain data, so the style is set again on every bind.
 */
package com.pelnoto.app.pokemon.Screen.DailyPetrolPrice.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.DailyPetrolPrice.Model.PetrolPriceGlobalObject;
import com.pelnoto.app.pokemon.Utils.Utilties;

import java.util.ArrayList;

public class GridViewPetrolGlobalPriceAdapter extends BaseAdapter implements View.OnClickListener {

    int i = 0;
    private Context mContext;
    /**
     * Held by reference as passed in; getCount and getView read its current size, so changes the
     * caller makes to this list show once the grid refreshes.
     */
    private ArrayList<PetrolPriceGlobalObject> listPetrolPrices;
    private LayoutInflater inflater = null;
    private PetrolPriceGlobalObject tempValues;

    public GridViewPetrolGlobalPriceAdapter(Context context, ArrayList<PetrolPriceGlobalObject> listPetrolPrices) {
        mContext = context;
        this.listPetrolPrices = listPetrolPrices;

        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // an empty list still shows one (blank) cell
        return listPetrolPrices.size() <= 0 ? 1 : listPetrolPrices.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the list element, so getItem yields an Integer,
        // not a PetrolPriceGlobalObject.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the three text views of one inflated cell so that binding a recycled cell skips the
     * findViewById lookups.
     */
    public static class ViewHolder {

        public TextView tvName;
        public TextView tvPriceArea1;
        public TextView tvPriceArea2;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // A null convertView means the grid has no cell to reuse, so a new one is inflated and its
        // holder attached as the tag; otherwise the holder set here earlier is read back from the
        // tag.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.item_grid_view_petrol_price, null);

            holder = new ViewHolder();
            holder.tvName = (TextView) vi.findViewById(R.id.tvName);
            holder.tvPriceArea1 = (TextView) vi.findViewById(R.id.tvPriceArea1);
            holder.tvPriceArea2 = (TextView) vi.findViewById(R.id.tvPriceArea2);

            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();
        // With an empty list getCount still reports one cell; this check leaves that cell's views
        // unset instead of calling get(0) on an empty list, which would throw.
        if (listPetrolPrices.size() > 0) {
            tempValues = null;
            tempValues = listPetrolPrices.get(position);

            holder.tvName.setText(tempValues.getName());
            holder.tvPriceArea1.setText(tempValues.getPrice());
            holder.tvPriceArea2.setText(tempValues.getPriceFluctuation());

            // the first row is the header: bold and blue
            if (position==0) {
                Utilties.getInstance().setBoldTypeface(mContext, holder.tvName);
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.blue));
                Utilties.getInstance().setBoldTypeface(mContext, holder.tvPriceArea1);
                holder.tvPriceArea1.setTextColor(mContext.getResources().getColor(R.color.blue));
                Utilties.getInstance().setBoldTypeface(mContext, holder.tvPriceArea2);
                holder.tvPriceArea2.setTextColor(mContext.getResources().getColor(R.color.blue));
            } else {
                // Recycled views may come from row 0, so the typeface and text colour must be
                // reset here.
                Utilties.getInstance().setNormalTypeface(mContext, holder.tvName);
                holder.tvName.setTextColor(mContext.getResources().getColor(android.R.color.black));
                Utilties.getInstance().setNormalTypeface(mContext, holder.tvPriceArea1);
                holder.tvPriceArea1.setTextColor(mContext.getResources().getColor(android.R.color.black));
                Utilties.getInstance().setNormalTypeface(mContext, holder.tvPriceArea2);
                holder.tvPriceArea2.setTextColor(mContext.getResources().getColor(android.R.color.black));
            }
        }
        return vi;
    }
}
