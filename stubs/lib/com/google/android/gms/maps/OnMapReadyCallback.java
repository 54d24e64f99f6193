// Stand-in for Google Maps' OnMapReadyCallback: told when a fragment's map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
