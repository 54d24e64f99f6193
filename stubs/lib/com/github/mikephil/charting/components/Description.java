// Stand-in for MPAndroidChart's Description: the chart's description text (the app only passes null).
package com.github.mikephil.charting.components;

public class Description {
}
