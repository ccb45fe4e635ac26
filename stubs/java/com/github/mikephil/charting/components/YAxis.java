// Stand-in for MPAndroidChart's YAxis: only the members this app calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
