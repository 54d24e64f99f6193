// Stand-in for Google Maps' Marker: keeps what its MarkerOptions gave plus a tag, an anchor and
// whether its info window is open; remove() takes it off the list of the map that made it.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final String id;
    private final List<Marker> mapMarkers;
    private final LatLng position;
    private final String snippet;
    private final BitmapDescriptor icon;
    private String title;
    private Object tag;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private boolean infoWindowShown;

    /** Made by the stand-in GoogleMap.addMarker; mapMarkers is that map's list of markers. */
    public Marker(String id, MarkerOptions options, List<Marker> mapMarkers) {
        this.id = id;
        this.mapMarkers = mapMarkers;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** Stand-in only: the icon given in MarkerOptions. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    /** One info window is open at a time: opening this one closes the others on the map. */
    public void showInfoWindow() {
        for (Marker other : mapMarkers) {
            other.infoWindowShown = false;
        }
        infoWindowShown = mapMarkers.contains(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        infoWindowShown = false;
        mapMarkers.remove(this);
    }

    @Override
    public String toString() {
        return "Marker " + id + " " + position + " " + title;
    }
}
