// Stand-in for MPAndroidChart's AxisBase: keeps an axis's settings, label formatter and fixed range.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {

    private boolean enabled = true;
    private float textSize = 10f;
    private boolean drawGridLines = true;
    private float[] gridDash;
    private IAxisValueFormatter valueFormatter;
    private int labelCount = 6;
    /**
     * The force flag is kept but never used.
     */
    private boolean forceLabels;
    private Float axisMinimum;
    private Float axisMaximum;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        this.gridDash = new float[]{lineLength, spaceLength, phase};
    }

    public void setValueFormatter(IAxisValueFormatter f) {
        this.valueFormatter = f;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setAxisMinValue(float min) {
        this.axisMinimum = min;
    }

    public void setAxisMaxValue(float max) {
        this.axisMaximum = max;
    }

    /** The fixed minimum, or null when the axis follows the data. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    /** The fixed maximum, or null when the axis follows the data. */
    public Float getAxisMaximum() {
        return axisMaximum;
    }
}
