/*
 * Feeds garage rows from a list of Parse objects to a list or grid view. Entry 0 of the list is
 * styled as the column header in bold blue, with "STT" in its number column. Every later entry is
 * cast to ParseAutoGarage and shown with its position as the number, plus its name and phone. Row
 * views are recycled through a ViewHolder kept in each view's tag.
 */
package com.pelnoto.app.pokemon.Screen.GarageScreen.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnoto.app.pokemon.Object.ParseAutoGarage;
import com.pelnoto.app.pokemon.Object.ParseDefaultMake;
import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Utils.Utilties;
import com.parse.ParseObject;

import java.util.List;

public class GridViewAutoGarageAdapter extends BaseAdapter implements View.OnClickListener
{

	private Context						mContext;
	/**
	 * The caller's own list is kept here, so later changes to it show on the next bind. Entry 0 is
	 * drawn as the header row, so real garages start at index 1.
	 */
	private List<ParseObject>			listAutoGrages;
	private LayoutInflater				inflater			= null;
	private ParseObject					tempValues			= null;
	private ParseAutoGarage				autoGarage;
	private ParseDefaultMake			defaultMake;
	int									i					= 0;

	public GridViewAutoGarageAdapter(Context context, List<ParseObject> autoGrages)
	{
		this.mContext = context;
		this.listAutoGrages = autoGrages;
		inflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		// An empty list still reports one row. getView binds nothing in that case, so that row
		// shows the layout's default text.
		if (listAutoGrages.size() <= 0)
		{
			return 1;
		}
		return listAutoGrages.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself rather than the ParseObject, so callers must index the list
		// they passed in.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public static class ViewHolder
	{
		public TextView		tvNumber;
		public TextView		tvName;
		public TextView		tvPhone;
		public TextView		tvAddress;
		public LinearLayout	linearItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		ViewHolder holder;
		// Child views are inflated and looked up only for a fresh row; a recycled view already
		// carries its holder in its tag.
		if (convertView == null)
		{
			vi = inflater.inflate(R.layout.item_grid_view_garage, null);
			holder = new ViewHolder();
			holder.tvNumber = (TextView) vi.findViewById(R.id.tvNumber);
			holder.tvName = (TextView) vi.findViewById(R.id.tvName);
			holder.tvPhone = (TextView) vi.findViewById(R.id.tvPhone);
			holder.linearItem = (LinearLayout) vi.findViewById(R.id.linearItem);
			vi.setTag(holder);
		}
		else
			holder = (ViewHolder) vi.getTag();

		if (listAutoGrages.size() > 0)
		{
			tempValues = null;
			tempValues = listAutoGrages.get(position);

			// Every entry, header included, must be a ParseAutoGarage, or this cast throws
			// ClassCastException.
			autoGarage = (ParseAutoGarage) tempValues;

			holder.tvName.setText(autoGarage.getName());
			// A null or empty phone shows "-". For example, a garage with phone "" renders "-" in
			// the phone column.
			if (autoGarage.getPhone() != null && !autoGarage.getPhone().equals(""))
			{
				holder.tvPhone.setText(autoGarage.getPhone());
			}
			else
			{
				holder.tvPhone.setText("-");
			}

			// The first row is the header
			if (position == 0)
			{

				Utilties.getInstance().setBoldTypeface(mContext, holder.tvNumber);
				holder.tvNumber.setTextColor(mContext.getResources().getColor(R.color.blue));
				holder.tvNumber.setText("STT");

				Utilties.getInstance().setBoldTypeface(mContext, holder.tvName);
				holder.tvName.setTextColor(mContext.getResources().getColor(R.color.blue));
				Utilties.getInstance().setBoldTypeface(mContext, holder.tvPhone);
				holder.tvPhone.setTextColor(mContext.getResources().getColor(R.color.blue));

			}
			else
			{
				// Data rows are numbered by position, so with the header at 0 the first garage
				// shows 1.
				holder.tvNumber.setText(position + "");

				// Colors and typefaces are set again on every bind because a recycled view may
				// have been the header and still carry its blue bold style.
				holder.tvNumber.setTextColor(mContext.getResources().getColor(
						R.color.black_translucent));
				holder.tvName.setTextColor(mContext.getResources().getColor(
						R.color.black_translucent));
				holder.tvPhone.setTextColor(mContext.getResources().getColor(
						R.color.black_translucent));

				Utilties.getInstance().setBoldTypeface(mContext, holder.tvNumber);
				Utilties.getInstance().setNormalTypeface(mContext, holder.tvName);
				Utilties.getInstance().setNormalTypeface(mContext, holder.tvPhone);
			}

		}
		return vi;
	}

	@Override
	public void onClick(View v)
	{

	}
}
