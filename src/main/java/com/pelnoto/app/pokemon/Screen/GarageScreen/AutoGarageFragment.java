/*
 * Lists the garages of one city, passed as the "CITY" argument and fetched from the Parse
 * "Garages" class. onActivityCreated first runs initView, which finds the list and progress views
 * and builds listArea1 with a header entry. It then runs loadData, which starts a background
 * query. The query's callback either hands the results to loadGrages, which appends the garages
 * and attaches the adapter, or shows a network-error dialog. initView must run first because
 * loadData and loadGrages use the views and the list it sets up. Tapping a garage row opens a
 * popup holding its address, and tapping that opens a map for the address.
 */
package com.pelnoto.app.pokemon.Screen.GarageScreen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.pelnoto.app.pokemon.Object.ParseAutoGarage;
import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.BaseChildFragment;
import com.pelnoto.app.pokemon.Screen.GarageScreen.Adapter.GridViewAutoGarageAdapter;
import com.pelnoto.app.pokemon.Utils.QuickAction.ActionItem;
import com.pelnoto.app.pokemon.Utils.QuickAction.QuickAction;
import com.pelnoto.app.pokemon.Utils.Utilties;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class AutoGarageFragment extends BaseChildFragment
{

	private static final int	ID_UP		= 1;
	private static final int	ID_DOWN		= 2;
	private static final int	ID_SEARCH	= 3;
	private static final int	ID_INFO		= 4;
	private static final int	ID_ERASE	= 5;
	private static final int	ID_OK		= 6;

	public View					view;
	public ListView				lvAutoGarageArea1;
	public ProgressBar			progressBarArea1;
	public ProgressDialog		progressDialog;
	public AlertDialog			alertDialog;
	String						city;
	String						errorNetWork;

	/**
	 * Built only once results arrive, so it stays null if the query fails or returns nothing.
	 */
	GridViewAutoGarageAdapter	adapterArea1;

	/**
	 * Holds the header entry at index 0 followed by the garages. Positions in the adapter and in
	 * the click listener index straight into it.
	 */
	List<ParseObject>			listArea1;

	QuickAction					quickAction;

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_auto_garage;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		view = getView();
		initView();
		loadData();
	}

	/**
	 * Khoi tao List HeThong
	 */
	public void initView()
	{
		lvAutoGarageArea1 = (ListView) view.findViewById(R.id.lvAutoGarageArea1);

		progressBarArea1 = (ProgressBar) view.findViewById(R.id.progressBarArea1);

		errorNetWork = mActivityWeakReference.get().getApplicationContext()
				.getResources().getString(R.string.fragment_petrol_station_network_msg);

		// A fresh list is made on each initView, so a re-created view does not keep rows from an
		// earlier load.
		listArea1 = new ArrayList<ParseObject>();

		// Tao dong dau tien
		ParseAutoGarage autoGarage = new ParseAutoGarage();
		// Header entry: its name and phone text fill the name and phone columns of row 0 in the
		// adapter.
		autoGarage.setName("Tên Gara");
		autoGarage.setAddress("Địa chỉ");
		autoGarage.setPhone("Điện thoại");
		listArea1.add(autoGarage);

		/**
		 * QUICKACTION
		 */
		quickAction = new QuickAction(mActivityWeakReference.get(), QuickAction.VERTICAL);
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener()
		{
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId)
			{
				quickAction.getActionItem(pos);
			}
		});
		quickAction.setOnDismissListener(new QuickAction.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
			}
		});

	}

	public void loadData()
	{
		if (getArguments() != null)
		{
			city = getArguments().getString("CITY");
		}

		// When city is null no query runs, so the list stays empty and the progress bar is never
		// shown.
		if (city != null)
		{
			progressBarArea1.setVisibility(View.VISIBLE);
			// The query includes the defaultMakeId pointer so the linked make objects come back
			// with each garage. It also keeps only rows whose city column equals the argument
			// exactly, so the chosen string must match the stored value.
			ParseQuery<ParseObject> query = ParseQuery.getQuery("Garages");

			// Get pointer (car make)
			query.include("defaultMakeId");

			// Filter by city
			query.whereEqualTo("city", city);

			// Get garage information
			query.findInBackground(new FindCallback<ParseObject>()
			{
				public void done(List<ParseObject> tempList, ParseException e)
				{
					// e is null on success, even when no rows matched; that case still goes to
					// loadGrages.
					if (e == null)
					{
						loadGrages(tempList);
					}
					else
					{
						// On failure the progress bar is hidden and a dialog with the network
						// message is shown; cancelEvent closes it.
						progressBarArea1.setVisibility(View.GONE);
						alertDialog = Utilties
								.getInstance()
								.createCustomAlertDialog(
										mActivityWeakReference.get(), errorNetWork,
										cancelEvent);
						alertDialog.show();
					}
				}
			});
		}

	}

	public void loadGrages(List<ParseObject> tempList)
	{
		// An empty result attaches no adapter, so not even the header row appears. The progress
		// bar is hidden in both cases.
		if (tempList.size() > 0)
		{
			for (int i = 0; i < tempList.size(); i++)
			{
				ParseAutoGarage auto = (ParseAutoGarage) tempList.get(i);
				// Garages with no city are dropped. For example, 3 results with one null city give
				// a 3-entry list, shown as rows STT, 1, 2.
				if (auto.getCity() != null)
				{
					listArea1.add(auto);
				}

			}
			// Each call builds a new adapter over the shared listArea1.
			adapterArea1 = new GridViewAutoGarageAdapter(mActivityWeakReference.get(),
					listArea1);
			lvAutoGarageArea1.setAdapter(adapterArea1);
			lvAutoGarageArea1.setOnItemClickListener(onGarageArea1ItemClickListener);
		}
		progressBarArea1.setVisibility(View.GONE);
	}

	DialogInterface.OnClickListener	cancelEvent	= new DialogInterface.OnClickListener()
												{
													public void onClick(
															DialogInterface dialog,
															int which)
													{
														// Closes the dialog kept from the error path;
														// nothing happens if no dialog was made.
														if (alertDialog != null)
															alertDialog.dismiss();
													}
												};

	AdapterView.OnItemClickListener	onGarageArea1ItemClickListener	= new AdapterView.OnItemClickListener()
																	{
																		@Override
																		public void onItemClick(
																				AdapterView<?> parent,
																				View view,
																				int position,
																				long id)
																		{
																			// Position maps straight into listArea1 because the
																			// adapter shows every list entry, header included;
																			// the header row opens nothing.
																			if (position == 0) return;
																			// Each tap builds a new popup with one item titled
																			// by the garage's address. It replaces the
																			// quickAction field, so the popup set up in initView
																			// is no longer the one shown.
																			ParseAutoGarage garage = (ParseAutoGarage) listArea1
																					.get(position);

																			ActionItem viewMap = new ActionItem(
																					ID_DOWN,
																					garage.getAddress(),
																					null);
																			quickAction = new QuickAction(
																					mActivityWeakReference.get(),
																					QuickAction.VERTICAL);
																			quickAction.addActionItem(viewMap);

																			viewMap.setSticky(true);
																			quickAction.show(view);
																			quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener()
																			{
																				@Override
																				public void onItemClick(
																						QuickAction source,
																						int pos,
																						int actionId)
																				{
																					// The tapped item's title is the garage address,
																					// which Utilties.viewOnMap turns into the intent
																					// that is started.
																					ActionItem actionItem = source
																							.getActionItem(pos);
																					// Open the garage address on a map
																					final Intent intent = Utilties
																							.getInstance()
																							.viewOnMap(
																									actionItem.getTitle());
																					startActivity(intent);
																				}
																			});

																		}
																	};

}
