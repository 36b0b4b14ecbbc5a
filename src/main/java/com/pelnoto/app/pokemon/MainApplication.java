/*
 * Runs the parent's startup, then calls Utilties' initParse with this application as context.
 */
package com.pelnoto.app.pokemon;


import com.pelnoto.app.pokemon.Utils.Utilties;

public class MainApplication extends AppController {

	@Override
	public void onCreate() {
		super.onCreate();

        Utilties.getInstance().initParse(this);
	}
}
