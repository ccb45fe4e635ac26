/*
 * Callback for the year-end report request that passes the result's string form to
 * SalesReportDetailActivity.parseSalesReport.
 */
package com.dalterix;

import com.dalterix.helper.Callback;

class SalesReportResponseListener implements Callback {

    final SalesReportDetailActivity activity;

    SalesReportResponseListener(SalesReportDetailActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onResult(Object result) {

        activity.parseSalesReport(result.toString());

    }
}
