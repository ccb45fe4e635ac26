// Stand-in for MPAndroidChart's BarDataSet: only the members this app calls, plus IBarDataSet for BarChart.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Entries and their colours; entry i is drawn in colour i, the colours repeating.
 */
public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> values;
    private int[] colors = {Color.rgb(140, 234, 255)};

    /**
     * Discards the label, unlike MPAndroidChart, which keeps it for the legend.
     */
    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
