/*
 * Fetches places data over HTTP: a nearby gas-station search and an address geocode. Each request
 * runs webGet on an AsyncTask worker and parses the JSON in onPostExecute on the main thread.
 * webGet reads the body into one string through getStringFromInputStream and returns the text
 * "error" on timeouts and other I/O failures. Results reach callers through GetDataCallback, whose
 * second argument is null on success and otherwise holds a message, with the data then null.
 */
package com.pelnoto.app.pokemon.Utils;

import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDataConnection {
    /**
     * Base host for both request URLs; it is public and not final, so a change applies to every
     * later request.
     */
    public static String GOOGLE_API = "https://maps.googleapis.com";

    /**
     * Joins lines without their line breaks, which keeps JSON intact. On an IOException the
     * partial text is dropped and an empty string is returned; the reader is closed in both cases.
     */
    private static String getStringFromInputStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            return sb.toString();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }

    private static String webGet(String url) {
        System.out.println("webGet " + url);
        HttpURLConnection conn = null;
        try {
            URL urlConnect = new URL(url);
            conn = (HttpURLConnection) urlConnect.openConnection();
            // Allows up to 10 s to connect and 5 s per read; either timeout ends in the
            // SocketTimeoutException branch.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setUseCaches(false);

            conn.connect();
            System.out.println("Response code = " + conn.getResponseCode());

            // getInputStream throws for HTTP error statuses such as 404, which lands in the
            // IOException branch; the status code above is only logged.
            InputStream is = conn.getInputStream();
            String response = getStringFromInputStream(is);
            is.close();
            conn.disconnect();

            System.out.println("RESPONSE: " + response);
            return response;
        } catch (SocketTimeoutException ste) {
            ste.printStackTrace();
            return "error";
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return "error";
        } catch (IOException e) {
            e.printStackTrace();
            return "error";
        } finally {
            // Disconnects on every path, including the failures that return early.
            if (conn != null)
                conn.disconnect();
        }
    }

    public static void getLocation(LatLng latLocation, double radius,
                                   GetDataCallback<ArrayList<Pair<String, LatLng>>> callback) {
        // Example: a position of 10.77, 106.70 with radius 10000 builds
        // location=10.77,106.7&radius=10000.0, since doubles print in their shortest form with a
        // trailing .0.
        final String url_nearbysear = GOOGLE_API + "/maps/api/place/nearbysearch/json" + "?location="
                + latLocation.latitude + "," + latLocation.longitude + "&radius=" + radius
                + "&sensor=true" + "&type=gas_station" + "&key="
                + "YOUR_PLACES_API_KEY";

        Log.i("url_nearbysear", url_nearbysear);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... unused) {
                // Runs on the worker thread; onPostExecute runs on the main thread, so the
                // callback may touch views.
                return webGet(url_nearbysear);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    Log.i("onPostExecute", result);
                    // Any parse failure drops the whole list and reports "Cannot get location".
                    // This includes the "error" text from webGet and a result with no geometry,
                    // location or name.
                    JSONObject json = new JSONObject(result);
                    JSONArray results = json.getJSONArray("results");

                    ArrayList<Pair<String, LatLng>> lstLatLng = new ArrayList<Pair<String, LatLng>>();

                    for (int i = 0; i < results.length(); i++) {
                        JSONObject obj_geometry = results.getJSONObject(i)
                                .getJSONObject("geometry");
                        JSONObject obj_location = obj_geometry
                                .getJSONObject("location");

                        // getString also returns numeric JSON values as text, so coordinates parse
                        // whether they are numbers or quoted strings.
                        String s_lat = obj_location.getString("lat");
                        String s_lng = obj_location.getString("lng");
                        String name = results.getJSONObject(i).getString(
                                "name");

                        double lat = Double.parseDouble(s_lat);
                        double lng = Double.parseDouble(s_lng);
                        LatLng latLng = new LatLng(lat, lng);
                        Pair<String, LatLng> station = new Pair<String, LatLng>(name, latLng);
                        Log.i("Bevydataconnection / getLocation", "" + latLng);
                        lstLatLng.add(station);
                    }
                    // An empty results array still reaches here and yields an empty list with a
                    // null error.
                    callback.onCompleted(lstLatLng, null);

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onCompleted(null, "Cannot get location");
                }
            }
        }.execute();
    }

    /**
     * Only the first geocoding result is used; an empty results array throws at getJSONObject(0)
     * and the callback receives "error".
     */
    public static void getLocationFromAddress(String address, GetDataCallback<LatLng> callback) {
        try {
            // URL-encodes the address, so "12 Main St" becomes 12+Main+St; if encoding throws, the
            // raw text is used.
            address = URLEncoder.encode(address, "utf-8");
        } catch (Exception e) {

        }
        String url_fm = GOOGLE_API + "/maps/api/geocode/json?address=%s&sensor=true" + "&key=%s";
        // The address and the key fill the two %s slots in that order.
        final String url = String.format(url_fm, address, "YOUR_GEOCODING_API_KEY");

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... unused) {
                return webGet(url);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject obj_geometry = json.getJSONArray("results").getJSONObject(0)
                            .getJSONObject("geometry");
                    JSONObject obj_location = obj_geometry
                            .getJSONObject("location");
                    String s_lat = obj_location.getString("lat");
                    String s_lng = obj_location.getString("lng");

                    double lat = Double.parseDouble(s_lat);
                    double lng = Double.parseDouble(s_lng);
                    LatLng latLng = new LatLng(lat, lng);
                    Log.i("Bevydataconnection / getLocation", "" + latLng);
                    callback.onCompleted(latLng, null);

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onCompleted(null, "error");
                }
            }
        }.execute();

    }

    /**
     * Both request methods call this on the main thread, and in each call exactly one of data or e
     * is non-null.
     */
    public interface GetDataCallback<T> {
        public void onCompleted(T data, String e);
    }

}
