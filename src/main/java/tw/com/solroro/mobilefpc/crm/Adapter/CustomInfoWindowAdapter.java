package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Shows a marker's title in bold over its snippet, which may span several lines (e.g. phone and
 * address), inside the map's default info-window frame.
 */
public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final Context mContext;

    public CustomInfoWindowAdapter(Context context) {
        mContext = context;
    }

    /**
     * null keeps the default frame; the map then asks getInfoContents for what goes inside it.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(mContext);
        title.setTextColor(Color.BLACK);
        title.setTypeface(null, Typeface.BOLD);
        title.setText(marker.getTitle());
        layout.addView(title);

        TextView snippet = new TextView(mContext);
        snippet.setTextColor(Color.GRAY);
        snippet.setText(marker.getSnippet());
        layout.addView(snippet);
        return layout;
    }
}
