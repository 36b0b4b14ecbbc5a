package com.pelnoto.app.pokemon.Screen.GarageScreen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.BaseChildFragment;
import com.pelnoto.app.pokemon.Screen.BaseFragmentContainer;
import com.pelnoto.app.pokemon.Utils.LogUtils;

/**
 * Lets the user choose one of three cities; each button opens an AutoGarageFragment filtered by
 * that city.
 */
public class CityFragment extends BaseChildFragment
{
	private Context	mApplicationContext;
	private Button	btnLogin;
	private Button	btnSignUp;
	private Button	btnForgotPassword;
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

		// Despite the login, sign-up and password names, these fields hold the three city buttons
		// btnArea1 to btnArea3.
		btnLogin = (Button) view.findViewById(R.id.btnArea1);
		btnLogin.setOnClickListener(onLoginClickListener);

		btnSignUp = (Button) view.findViewById(R.id.btnArea2);
		btnSignUp.setOnClickListener(onSignUpClickListener);

		btnForgotPassword = (Button) view.findViewById(R.id.btnArea3);
		btnForgotPassword.setOnClickListener(onForgotPasswordClickListener);

		// Application context is kept so the click handlers can read string resources without
		// holding the activity.
		mApplicationContext = mActivityWeakReference.get().getApplicationContext();
	}

	View.OnClickListener	onLoginClickListener	= new View.OnClickListener()
											{
												@Override
												public void onClick(View view)
												{
													// The button's string resource is sent as the "CITY"
													// value and matched exactly against the garage's
													// city field, so the text must equal the stored
													// value.
													String cityName = mApplicationContext
															.getResources()
															.getString(
																	R.string.fragment_garages_city_hn);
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

	View.OnClickListener	onSignUpClickListener	= new View.OnClickListener()
											{
												@Override
												public void onClick(View view)
												{
													// Uses the short-name resource, so the stored city
													// value for this area must match that short form.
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

	View.OnClickListener	onForgotPasswordClickListener	= new View.OnClickListener()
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

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_city;
	}

}
