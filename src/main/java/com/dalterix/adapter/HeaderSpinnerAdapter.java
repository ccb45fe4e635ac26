/*
 * Wraps another SpinnerAdapter and shifts every position up by one, so that position 0 becomes a
 * header row. The closed spinner shows the inflated headerResource at position 0, and the
 * drop-down shows dropDownResource there, or a blank View. Item lookups, ids and views for
 * positions 1 and up go to the wrapped adapter at position − 1. Data-set observers are registered
 * directly on the wrapped adapter, so its change notifications reach the spinner unchanged.
 */
package com.dalterix.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

public class HeaderSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    protected SpinnerAdapter adapter;
    protected int dropDownResource;
    protected int headerResource;
    protected LayoutInflater inflater;
    protected Context context;


    public HeaderSpinnerAdapter(SpinnerAdapter spinnerAdapter, int headerId, Context context) {
        // The drop-down layout is given as -1, so getDropDownView shows a blank View at position
        // 0.
        this(spinnerAdapter, headerId, -1, context);
    }

    /**
     * headerLayout feeds the closed-spinner header and dropDownHeaderLayout the drop-down header. A
     * value of -1 for the latter means there is no drop-down header layout.
     */
    public HeaderSpinnerAdapter(SpinnerAdapter spinnerAdapter, int headerLayout, int dropDownHeaderLayout, Context context) {
        adapter = spinnerAdapter;
        this.context = context;
        headerResource = headerLayout;
        dropDownResource = dropDownHeaderLayout;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    protected View inflateDropDownHeader(ViewGroup parent) {
        return inflater.inflate(dropDownResource, parent, false);
    }

    protected View inflateHeader(ViewGroup parent) {
        return inflater.inflate(headerResource, parent, false);
    }

    @Override
    public int getCount() {
        int givenCount = adapter.getCount();
        // An empty wrapped adapter gives 0 rather than 1, so the header never appears on its own.
        // For example, 3 wrapped items give a count of 4, with the header at position 0 and the
        // items at 1 to 3.
        return givenCount == 0 ? 0 : (givenCount + 1);
    }

    @Override
    public View getDropDownView(int position, View changingView, ViewGroup parent) {
        if (position == 0) {
            View dropDownView;
            // -1 is the marker set by the three-argument constructor for "no drop-down header
            // layout".
            if (dropDownResource == -1) {
                dropDownView = new View(context);
            } else {
                dropDownView = inflateDropDownHeader(parent);
            }
            return dropDownView;
        } else {
            // Null is passed instead of changingView, so the wrapped adapter is never handed a
            // recycled view that might be a header view.
            return adapter.getDropDownView(position - 1, null, parent);
        }
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Position 0 yields id -1. Position 3 yields the wrapped adapter's id for its item 2.
        return position >= 1 ? adapter.getItemId(position - 1) : position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Header and items report one shared view type. The views returned for positions 0 and up
        // to the wrapped adapter are never built from changingView, so a shared type causes no
        // mixing.
        return 0;
    }

    @Override
    public final View getView(int position, View changingView, ViewGroup parent) {
        if (position == 0) {
            return inflateHeader(parent);
        }
        // Null again keeps a recycled header view out of the wrapped adapter's getView.
        return adapter.getView(position - 1, null, parent);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // This matches getCount, which is 0 exactly when the wrapped adapter has no items.
        return adapter.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the header is disabled. Every wrapped row reports enabled, whatever the wrapped
        // adapter's own isEnabled says.
        return position != 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers go straight to the wrapped adapter, so its notifyDataSetChanged refreshes the
        // spinner; the one-position shift is applied again by getCount on the next read.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }
}
