/*
 * Application object reached through getInstance. It keeps the login data in the default shared
 * preferences, answers questions about the network and GPS, and holds one Volley queue. Login data
 * is written only by authorize and is read through getUsername, getPassword and getState.
 */
package lembur.simpdamkotamalang.been.lembur.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class App extends Application {
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static App mInstance;
    private RequestQueue mRequestQueue;
    private SharedPreferences sharedPref;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
    }

    public static synchronized App getInstance() {
        return mInstance;
    }

    public String getUsername() {
        // Empty string until a successful authorize has stored a NIP.
        return sharedPref.getString("nip", "");
    }

    public String getPassword() {
        return sharedPref.getString("password", "");
    }

    public int getState() {
        return sharedPref.getInt("state", 0);
    }

    /**
     * Reads the login answer: {"success": true, "nip", "password", "state"} for a known NIP and
     * password, {"success": false} otherwise. Only a successful answer is kept.
     */
    public boolean authorize(JSONObject response) {
        // A failed answer leaves the stored login unchanged.
        if (!response.optBoolean("success")) return false;
        sharedPref.edit()
                .putString("nip", response.optString("nip"))
                .putString("password", response.optString("password"))
                .putInt("state", response.optInt("state"))
                .apply();
        return true;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isLocated() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // True when the GPS provider is switched on, even if no position has been found yet.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** The phone's last GPS position, or null when it has none or may not read it. */
    public Location getLocation() {
        try {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Returns null when GPS has no position on record, so callers must check.
            return lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    public boolean isFakeGPS() {
        Location location = getLocation();
        // False when no location is known, as well as for real positions.
        return location != null && location.isFromMockProvider();
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Created on first use with the application context, so the queue does not hold on to an
        // activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}
