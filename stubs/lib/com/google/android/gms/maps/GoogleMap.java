// Stand-in for Google Maps' GoogleMap: keeps markers, the camera, the listeners, the info-window
// adapter and the flags it is given; draws nothing. Camera moves take effect at once and tell the
// camera-move listener; an animation's callback hears onFinish after its duration, or onCancel
// when another move comes first. The visible region is worked out from the camera and the size
// of the fragment's view (a 360x640 dp screen before layout).
// Stand-in only, for tests: getMarkers(), performMarkerClick(Marker), performInfoWindowClick(Marker),
// getInfoWindowAdapter().
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final Fragment host;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private int nextMarkerId;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowCloseListener infoWindowCloseListener;
    private OnCameraMoveListener cameraMoveListener;
    private CancelableCallback runningAnimation;
    private Runnable animationEnd;

    GoogleMap(Fragment host) {
        this.host = host;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options, markers);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        setCamera(update.position);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        cancelAnimation();
        setCamera(update.position);
        if (callback != null) {
            runningAnimation = callback;
            animationEnd = new Runnable() {
                @Override
                public void run() {
                    runningAnimation = null;
                    animationEnd = null;
                    callback.onFinish();
                }
            };
            handler.postDelayed(animationEnd, durationMs);
        }
    }

    private void cancelAnimation() {
        CancelableCallback callback = runningAnimation;
        if (callback != null) {
            handler.removeCallbacks(animationEnd);
            runningAnimation = null;
            animationEnd = null;
            callback.onCancel();
        }
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        double widthDp = 360;
        double heightDp = 640;
        View view = host.getView();
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            float density = view.getResources().getDisplayMetrics().density;
            widthDp = view.getWidth() / density;
            heightDp = view.getHeight() / density;
        }
        // The world is 256 dp wide at zoom 0 and doubles with each zoom level.
        double degreesPerDp = 360.0 / (256 * Math.pow(2, camera.zoom));
        double halfLng = widthDp * degreesPerDp / 2;
        double halfLat = heightDp * degreesPerDp * Math.cos(Math.toRadians(camera.target.latitude)) / 2;
        LatLng center = camera.target;
        LatLngBounds bounds = new LatLngBounds(
                new LatLng(center.latitude - halfLat, center.longitude - halfLng),
                new LatLng(center.latitude + halfLat, center.longitude + halfLng));
        return new Projection(new VisibleRegion(bounds));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        infoWindowCloseListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    /** Stand-in only: the markers now on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /**
     * Stand-in only: what a tap on the marker does. The click listener runs first; unless it
     * returns true, the marker's info window opens (closing any other, which the close listener
     * hears) and the camera centres on it at the same zoom.
     */
    public void performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        if (!markers.contains(marker)) {
            return;
        }
        for (Marker other : markers) {
            if (other != marker && other.isInfoWindowShown()) {
                other.hideInfoWindow();
                if (infoWindowCloseListener != null) {
                    infoWindowCloseListener.onInfoWindowClose(other);
                }
            }
        }
        marker.showInfoWindow();
        animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.zoom));
    }

    /** Stand-in only: the adapter that draws the info windows (setInfoWindowAdapter), or null. */
    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /** Stand-in only: what a tap on the marker's open info window does. */
    public void performInfoWindowClick(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }
}
