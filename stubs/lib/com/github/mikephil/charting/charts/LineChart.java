// Stand-in for MPAndroidChart's LineChart: a plain view that keeps its data, axes, marker and
// settings, draws each data set as a line with the x labels its formatter gives, and on a tap
// highlights the nearest entry and shows the marker there. No animation, zoom or drag.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Description and grid background are kept but never drawn, unlike MPAndroidChart, which draws
 * both.
 */
public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private IMarker marker;
    private Highlight highlighted;
    private Entry highlightedEntry;
    private Description description;
    private boolean drawGridBackground = true;
    private boolean touchEnabled = true;
    /**
     * Drag, scale, pinch zoom and the visible x range are stored and never read here, so a chart
     * never pans or zooms whatever they say.
     */
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private float minOffset = 15f;
    private float visibleXRangeMaximum = Float.MAX_VALUE;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        this.highlighted = null;
        this.highlightedEntry = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    /** The value the last tap highlighted, or null. */
    public Highlight getHighlighted() {
        return highlighted;
    }

    public void setDescription(Description desc) {
        this.description = desc;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setMinOffset(float minOffset) {
        this.minOffset = minOffset;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        this.visibleXRangeMaximum = maxXRange;
    }

    /** Shows the data at once: this stand-in does not animate. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** This stand-in never zooms, so the chart already fits the screen. */
    public void fitScreen() {
        invalidate();
    }

    // Value range of the data: {xMin, xMax, yMin, yMax}, with the left axis's fixed range when set.
    private float[] range() {
        float[] r = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                r[0] = Math.min(r[0], e.getX());
                r[1] = Math.max(r[1], e.getX());
                r[2] = Math.min(r[2], e.getY());
                r[3] = Math.max(r[3], e.getY());
            }
        }
        if (r[0] > r[1]) {
            return null;
        }
        if (axisLeft.isStartAtZero()) {
            r[2] = Math.min(r[2], 0f);
        }
        if (axisLeft.getAxisMinimum() != null) {
            r[2] = axisLeft.getAxisMinimum();
        }
        if (axisLeft.getAxisMaximum() != null) {
            r[3] = axisLeft.getAxisMaximum();
        }
        return r;
    }

    private float px(float x, float[] r) {
        float span = r[1] - r[0];
        return minOffset + (span == 0 ? 0.5f : (x - r[0]) / span) * (getWidth() - 2 * minOffset);
    }

    private float py(float y, float[] r) {
        float span = r[3] - r[2];
        return getHeight() - minOffset - (span == 0 ? 0.5f : (y - r[2]) / span) * (getHeight() - 2 * minOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] r = data == null ? null : range();
        if (r == null) {
            return;
        }
        // Each data set is drawn only as a plain path of its colour and width: no circles, fill,
        // value text, grid or y-axis labels, which MPAndroidChart would draw.
        paint.setStyle(Paint.Style.STROKE);
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (Entry e : set.getEntries()) {
                if (path.isEmpty()) {
                    path.moveTo(px(e.getX(), r), py(e.getY(), r));
                } else {
                    path.lineTo(px(e.getX(), r), py(e.getY(), r));
                }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(path, paint);
        }
        if (xAxis.isEnabled() && xAxis.getValueFormatter() != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF000000);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, xAxis.getTextSize(),
                    getResources().getDisplayMetrics()));
            paint.setTextAlign(Paint.Align.CENTER);
            // Exactly labelCount labels, at least two, are spread evenly from xMin to xMax
            // whatever the force flag says.
            int count = Math.max(xAxis.getLabelCount(), 2);
            for (int i = 0; i < count; i++) {
                float x = r[0] + (r[1] - r[0]) * i / (count - 1);
                String label = xAxis.getValueFormatter().getFormattedValue(x, xAxis);
                float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                        ? getHeight() - minOffset / 3 : minOffset / 2 + paint.getTextSize() / 2;
                canvas.drawText(label, px(x, r), y, paint);
            }
        }
        if (marker != null && highlightedEntry != null) {
            marker.draw(canvas, px(highlightedEntry.getX(), r), py(highlightedEntry.getY(), r));
        }
    }

    /** A tap highlights the entry nearest to it along x and refreshes the marker with it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] r = data == null ? null : range();
        if (!touchEnabled || r == null) {
            return super.onTouchEvent(event);
        }
        // Only ACTION_UP selects, and the entry nearest by screen x across all sets wins with no
        // distance limit, so any tap on a chart with data highlights something.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Entry nearest = null;
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    if (nearest == null || Math.abs(px(e.getX(), r) - event.getX())
                            < Math.abs(px(nearest.getX(), r) - event.getX())) {
                        nearest = e;
                    }
                }
            }
            highlightedEntry = nearest;
            highlighted = new Highlight(nearest.getX(), nearest.getY());
            if (marker != null) {
                marker.refreshContent(nearest, highlighted);
            }
            invalidate();
        }
        return true;
    }
}
