// Stand-in for MPAndroidChart's AxisBase: only the members this app calls, plus the getters BarChart reads.
package com.github.mikephil.charting.components;

public abstract class AxisBase {

    private int labelCount = 6;
    private boolean drawGridLines = true;

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
