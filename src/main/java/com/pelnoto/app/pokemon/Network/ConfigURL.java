/*
 * Holds the vehicle-makes request URL, built once from fixed query parameters plus the API key in
 * Constants.
 */
package com.pelnoto.app.pokemon.Network;

import com.pelnoto.app.pokemon.Utils.Constants;

public class ConfigURL {

    //vehicleMakesURL
    public static String VEHICLE_MAKE_URL = "https://api.edmunds.com/api/vehicle/v2/makes?state=new&year=2015&view=basic&fmt=json&"+"api_key="+Constants.EDMUNDS_API_KEY;

}
