// Stand-in for MPAndroidChart's BarChart: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Draws the bars of its data, heights scaled to the largest value, with the value above each bar,
 * x labels on the axis side and the grid lines the axes allow. Touch zooming is not drawn.
 */
public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private float phaseY = 1f;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Ignores the flag in this stub, unlike MPAndroidChart, where it sets whether two fingers zoom
     * both axes together.
     */
    public void setPinchZoom(boolean enabled) {
    }

    /**
     * Grows the bars from the bottom over the given time.
     */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textSize = 12 * getResources().getDisplayMetrics().density;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        if (maxY <= 0) {
            maxY = 1;
        }
        // the plot area, leaving room for the x labels and for the values above the bars
        float halfBar = data.getBarWidth() / 2f;
        float left = textSize, right = getWidth() - textSize;
        float top = textSize * 2, bottom = getHeight() - textSize;
        if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            top += textSize * 1.5f;
        } else {
            bottom -= textSize * 1.5f;
        }
        float scaleX = (right - left) / (maxX - minX + 2 * halfBar);

        // Draws no y-axis labels, legend or description, unlike MPAndroidChart, which draws all
        // three by default.
        paint.setColor(Color.GRAY);
        if (axisLeft.isDrawGridLinesEnabled() || axisRight.isDrawGridLinesEnabled()) {
            int count = axisLeft.getLabelCount();
            for (int i = 0; i < count; i++) {
                float y = bottom - i * (bottom - top) / (count - 1);
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        float labelY = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top - textSize * 2 : bottom + textSize * 1.2f;
        int step = Math.max(1, (int) Math.ceil((maxX - minX + 1) / xAxis.getLabelCount()));
        for (int x = (int) Math.ceil(minX); x <= maxX; x += step) {
            float px = left + (x - minX + halfBar) * scaleX;
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.GRAY);
                canvas.drawLine(px, top, px, bottom, paint);
            }
            paint.setColor(Color.BLACK);
            canvas.drawText(String.valueOf(x), px, labelY, paint);
        }

        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float px = left + (entry.getX() - minX + halfBar) * scaleX;
                float barTop = bottom - entry.getY() / maxY * (bottom - top) * phaseY;
                paint.setColor(set.getColor(i));
                canvas.drawRect(px - halfBar * scaleX, barTop, px + halfBar * scaleX, bottom, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(String.valueOf(entry.getY()), px, barTop - textSize / 2, paint);
            }
        }
    }
}
