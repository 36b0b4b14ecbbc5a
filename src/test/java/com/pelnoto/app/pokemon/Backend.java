/*
 * Sends REST requests to the backend with the application id and the master key, so a test can
 * create users, read rows and delete sessions that the app itself could not touch. call is the one
 * place that speaks HTTP; find and createUser build on it, pointer builds the JSON used in where
 * clauses, and each returns what the server sent as JSON.
 */
package com.pelnoto.app.pokemon;

import com.pelnoto.app.pokemon.Utils.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The backend's REST interface with the master key, for what a test sets up or reads behind the app. */
public final class Backend {
    /**
     * Taken from the MASTER_KEY environment variable when it is set, else the default here, so it
     * must match the key the local backend was started with.
     */
    private static final String MASTER_KEY = System.getenv().getOrDefault("MASTER_KEY", "carcare-master-key");

    public static JSONObject call(String method, String path, JSONObject body) {
        try {
            // The path is appended to the server URL as it stands, such as "users" or
            // "classes/_Session/" plus an id, so it takes no leading slash.
            HttpURLConnection conn = (HttpURLConnection) new URL(Constants.PARSE_SERVER_URL + path).openConnection();
            conn.setRequestMethod(method);
            conn.setRequestProperty("X-Parse-Application-Id", Constants.PARSE_APP_ID);
            conn.setRequestProperty("X-Parse-Master-Key", MASTER_KEY);
            conn.setRequestProperty("Content-Type", "application/json");
            if (body != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Status 400 and above is read from the error stream, so the server's error object
            // comes back as JSON instead of as an exception from getInputStream.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            in.transferTo(text);
            return new JSONObject(text.toString("UTF-8"));
        } catch (Exception e) {
            // Any failure, network or JSON, surfaces unchecked with the method and path in its
            // message.
            throw new RuntimeException(method + " " + path, e);
        }
    }

    /** The rows of a class that match the where clause, as the server holds them. */
    public static JSONArray find(String className, JSONObject where) {
        try {
            // The where clause is sent as URL-encoded JSON, for example {"city":"HCM"}; only the
            // results array of the reply is returned.
            return call("GET", "classes/" + className + "?where=" + URLEncoder.encode(where.toString(), "UTF-8"), null).getJSONArray("results");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static JSONObject pointer(String className, String objectId) {
        try {
            // The JSON form of a reference to another row, which a where clause on a pointer
            // column needs.
            return new JSONObject().put("__type", "Pointer").put("className", className).put("objectId", objectId);
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /** A unique name, so that runs against the same database do not meet. */
    public static String unique(String prefix) {
        // nanoTime also keeps two names made within one run apart.
        return prefix + System.nanoTime();
    }

    /** Returns the new user's objectId. */
    public static String createUser(String username, String password, String email) {
        try {
            // org.json drops a key that is put with a null value, so a null email sends no email
            // field.
            return call("POST", "users", new JSONObject().put("username", username).put("password", password).put("email", email)).getString("objectId");
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
