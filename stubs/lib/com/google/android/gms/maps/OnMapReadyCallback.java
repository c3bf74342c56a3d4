// Stand-in for Google Maps (drawn only by Google Play services on a phone).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
