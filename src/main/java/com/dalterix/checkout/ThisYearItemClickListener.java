/*
 * Row click handler attached to ThisYearFragment's adapter. Its onItemClick body is empty, so
 * tapping a sales record does nothing.
 */
package com.dalterix.checkout;

import android.view.View;

import com.dalterix.adapter.SalesReportAdapter;
import com.dalterix.model.SalesReportItem;

class ThisYearItemClickListener implements SalesReportAdapter.OnSalesReportClickListener {
    final ThisYearFragment fragment;

    ThisYearItemClickListener(ThisYearFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(View view, SalesReportItem item, int position) {
    }
}
