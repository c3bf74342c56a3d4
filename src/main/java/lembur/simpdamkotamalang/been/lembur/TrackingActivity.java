/*
 * Fetches the tracked points for one record and shows each one as a map marker, using the "spk"
 * and "nip" values passed in the launching intent. onCreate starts two things at once: an async
 * map load and a POST request. They share the map and trackingList fields, and either one may
 * finish first. Whichever finishes second draws the markers. onMapReady draws if points have
 * already arrived, and the response handler draws if the map is already set. A failed request
 * shows a snackbar, and a timeout adds a retry action that runs the whole request again.
 */
package lembur.simpdamkotamalang.been.lembur;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lembur.simpdamkotamalang.been.lembur.app.App;
import lembur.simpdamkotamalang.been.lembur.common.ActivityBase;
import lembur.simpdamkotamalang.been.lembur.model.TrackingLembur;
import lembur.simpdamkotamalang.been.lembur.util.ColoredSnackBar;
import lembur.simpdamkotamalang.been.lembur.util.CustomRequest;
import lembur.simpdamkotamalang.been.lembur.util.VolleyErrorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackingActivity extends ActivityBase implements OnMapReadyCallback {
    MapFragment mapFragment;
    /**
     * Null until onMapReady runs; the response handler checks it before drawing so it never
     * touches a map that isn't ready.
     */
    GoogleMap map;
    private Toolbar toolbar;
    private String spk;
    private String nip;
    /**
     * Filled only by the response handler and emptied at the start of every request; loadMap reads
     * it to place the markers.
     */
    private List<TrackingLembur> trackingList = new ArrayList<>();
    private int mapFilter;


    /**
     * Anchor view for the error snackbars shown by the request's error listener.
     */
    public LinearLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Lokasi Lembur");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mainLayout = (LinearLayout) findViewById(R.id.trackingLayout);

        mapFragment = (MapFragment)getFragmentManager().findFragmentById(R.id.maptracking);
        // The map comes back later through onMapReady, and the request started at the end of
        // onCreate may answer before or after that.
        mapFragment.getMapAsync(this);

        // Both extras are read here, before the request is built; getParams reads them when the
        // request is sent.
        spk = getIntent().getStringExtra("spk");
        toolbar.setSubtitle(spk);
        nip = getIntent().getStringExtra("nip");

        getTrackingLembur();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Sets the default camera first, then draws the markers only if the response has already
        // filled the list; otherwise the response handler draws them when it arrives.
        fetchLocation();
        if (!trackingList.isEmpty()) loadMap();
    }

    /**
     * Puts the camera at one fixed coordinate at zoom 12. It enables the my-location layer,
     * traffic, indoor, buildings and zoom controls only when location permission is already held;
     * it never asks for permission itself.
     */
    public void fetchLocation() {

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-7.9826037,112.6286752),
                12));

        // Either fine or coarse permission is enough to enable the location layer.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
                map.setTrafficEnabled(true);
                map.setIndoorEnabled(true);
                map.setBuildingsEnabled(true);
                map.getUiSettings().setZoomControlsEnabled(true);
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Request code 1 is the only one handled; when that permission is granted, fetchLocation
        // runs again to enable the location features. Any other code is ignored.
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fetchLocation();
                }
                return;
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen; other items fall through to the base
            // class.
            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }



    /**
     * Shows a progress dialog and empties the point list. It then POSTs nip and spk to
     * METHOD_TRACKING_LEMBUR and expects a "trackinglembur" array whose objects carry string
     * fields tgl, latitude and longitude. Each object becomes one TrackingLembur in trackingList.
     */
    public void getTrackingLembur() {
        initpDialog("Load Lembur ...");
        showpDialog();

        // Clearing here means a retry from the snackbar starts from an empty list instead of
        // adding duplicate points.
        trackingList.clear();

        CustomRequest jsonReq = new CustomRequest(Request.Method.POST,
                METHOD_TRACKING_LEMBUR, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is hidden before parsing, so a JSON error below still leaves
                        // it dismissed.
                        hidepDialog();

                        try {
                            JSONArray itemsArray = response.getJSONArray("trackinglembur");
                            Log.d("trackinglembur",itemsArray.toString());

                            int arrayLength = itemsArray.length(); // get total length

                            // An empty array leaves the list empty and the map untouched, so no
                            // markers are drawn.
                            if (arrayLength > 0) {
                                for (int i = 0; i < itemsArray.length(); i++) {
                                    JSONObject itemObj = (JSONObject) itemsArray.get(i);
                                    TrackingLembur trackinglembur = new TrackingLembur();
                                    trackinglembur.setTgl(itemObj.getString("tgl"));
                                    trackinglembur.setLatitude(itemObj.getString("latitude"));
                                    trackinglembur.setLongitude(itemObj.getString("longitude"));
                                    trackingList.add(trackinglembur);
                                }
                                // If the map isn't ready yet, onMapReady draws these points once
                                // it arrives.
                                if (map != null) loadMap();
                            }

                        } catch (JSONException e) {
                            // A missing key or a wrong type is only logged. Entries parsed before
                            // the failure stay in the list, and loadMap is not called from here.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = VolleyErrorHelper.getMessage(error, TrackingActivity.this);
                // With no message, no snackbar is shown, but the dialog is still hidden below.
                if (message != null) {
                    // A timeout gets a snackbar that stays until it is dismissed, with an action
                    // that calls getTrackingLembur again. That call sets up the dialog again and
                    // clears the list.
                    if (error instanceof TimeoutError) {
                        Snackbar snackbar = Snackbar
                                .make(mainLayout, "Koneksi Internet putus, klik ulangi", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ULANGI", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getTrackingLembur();
                                    }
                                });
                        ColoredSnackBar.alert(snackbar).show();
                    } else {
                        Snackbar snackbar = Snackbar
                                .make(mainLayout, message, Snackbar.LENGTH_SHORT);
                        ColoredSnackBar.alert(snackbar).show();
                    }
                }
                hidepDialog();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("nip", nip);
                params.put("spk", spk);
                return params;
            }
        };
        // Sets a 10-second timeout and 0 retries. A slow server therefore fails after a single
        // attempt and lands in the TimeoutError branch with its retry action.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(jsonReq);
    }

    public void loadMap() {
        // Removes existing markers first, so calling this again after a retry does not stack
        // duplicates.
        map.clear();
        String strTitle ="";
        for (int i = 0; i < trackingList.size(); i++) {
            // The camera goes back to the same fixed point and zoom as fetchLocation on each pass;
            // it does not move to the markers.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-7.9826037, 112.6286752), 12));
            strTitle = "JAM: " + trackingList.get(i).getTgl();
            // Coordinates come as strings and go through Double.parseDouble; for example, "-7.95"
            // becomes -7.95, and a non-numeric string throws NumberFormatException. Each marker's
            // title is "JAM: " plus that entry's tgl.
            map.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(trackingList.get(i).getLatitude()),
                    Double.parseDouble(trackingList.get(i).getLongitude()))).title(strTitle).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_finish)));
        }
    }
}
