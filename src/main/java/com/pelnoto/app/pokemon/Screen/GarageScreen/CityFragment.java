/*
 * Lets the user pick one of three cities and opens the garage list for it. Each button's listener
 * reads a city name from string resources and puts it in a Bundle under "CITY". It then pushes a
 * new AutoGarageFragment onto the parent container's back stack, and that fragment reads the key
 * to filter its query. The parent fragment must be a BaseFragmentContainer, or the cast in each
 * listener fails.
 */
package com.pelnoto.app.pokemon.Screen.GarageScreen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.BaseChildFragment;
import com.pelnoto.app.pokemon.Screen.BaseFragmentContainer;
import com.pelnoto.app.pokemon.Utils.LogUtils;

public class CityFragment extends BaseChildFragment
{
	/**
	 * Set in initialView and read by the listeners on click. The listeners are only attached in
	 * initialView, so it is always set before a click can arrive.
	 */
	private Context	mApplicationContext;
	private Button	btnArea1;
	private Button	btnArea2;
	private Button	btnArea3;
	private View	view;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		initialView();

	}

	/**
	 * Binds the three city buttons
	 */
	private void initialView()
	{
		view = getView();

		btnArea1 = (Button) view.findViewById(R.id.btnArea1);
		btnArea1.setOnClickListener(onArea1ClickListener);

		btnArea2 = (Button) view.findViewById(R.id.btnArea2);
		btnArea2.setOnClickListener(onArea2ClickListener);

		btnArea3 = (Button) view.findViewById(R.id.btnArea3);
		btnArea3.setOnClickListener(onArea3ClickListener);

		mApplicationContext = mActivityWeakReference.get().getApplicationContext();
	}

	/**
	 * Opens the list for the city named by R.string.fragment_garages_city_hn. That string must
	 * equal the city column of the Garages rows exactly, because the query filters by equality.
	 */
	View.OnClickListener	onArea1ClickListener	= new View.OnClickListener()
											{
												@Override
												public void onClick(View view)
												{
													String cityName = mApplicationContext
															.getResources()
															.getString(
																	R.string.fragment_garages_city_hn);
													// A new fragment is made for each tap, and the city
													// reaches it only through its arguments, which
													// AutoGarageFragment reads in loadData.
													AutoGarageFragment autoGarageFragment = new AutoGarageFragment();
													Bundle bundle = new Bundle();
													bundle.putString("CITY", cityName);
													autoGarageFragment
															.setArguments(bundle);
													((BaseFragmentContainer) getParentFragment())
															.addToBackStack(
																	LogUtils.makeLogTag(AutoGarageFragment.class),
																	autoGarageFragment);
												}
											};

	/**
	 * Same steps as the first button but with the short-name resource, so the stored city values
	 * for this city must use that short form.
	 */
	View.OnClickListener	onArea2ClickListener	= new View.OnClickListener()
											{
												@Override
												public void onClick(View view)
												{
													String cityName = mApplicationContext
															.getResources()
															.getString(
																	R.string.fragment_garages_city_hcm_short_name);
													AutoGarageFragment autoGarageFragment = new AutoGarageFragment();
													Bundle bundle = new Bundle();
													bundle.putString("CITY", cityName);
													autoGarageFragment
															.setArguments(bundle);
													((BaseFragmentContainer) getParentFragment())
															.addToBackStack(
																	LogUtils.makeLogTag(AutoGarageFragment.class),
																	autoGarageFragment);
												}
											};

	/**
	 * Same steps again, using the third city's resource.
	 */
	View.OnClickListener	onArea3ClickListener	= new View.OnClickListener()
													{
														@Override
														public void onClick(View view)
														{
															String cityName = mApplicationContext
																	.getResources()
																	.getString(
																			R.string.fragment_garages_city_dn);
															AutoGarageFragment autoGarageFragment = new AutoGarageFragment();
															Bundle bundle = new Bundle();
															bundle.putString("CITY",
																	cityName);
															autoGarageFragment
																	.setArguments(bundle);
															((BaseFragmentContainer) getParentFragment())
																	.addToBackStack(
																			LogUtils.makeLogTag(AutoGarageFragment.class),
																			autoGarageFragment);
														}
													};

	/**
	 * This layout must hold btnArea1 to btnArea3, which initialView looks up and binds.
	 */
	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_city;
	}

}
