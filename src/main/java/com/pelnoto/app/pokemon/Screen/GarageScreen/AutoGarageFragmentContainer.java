/*
 * Holds the garage screens in a child back stack and adds the city picker only when that stack is
 * empty, so re-creation does not push a second one.
 */
package com.pelnoto.app.pokemon.Screen.GarageScreen;

import android.os.Bundle;

import com.pelnoto.app.pokemon.Screen.BaseFragmentContainer;
import com.pelnoto.app.pokemon.Utils.LogUtils;

public class AutoGarageFragmentContainer extends BaseFragmentContainer
{

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		if (getChildFragmentManager().getBackStackEntryCount() == 0)
			addToBackStack(LogUtils.makeLogTag(CityFragment.class), new CityFragment());

	}

}
