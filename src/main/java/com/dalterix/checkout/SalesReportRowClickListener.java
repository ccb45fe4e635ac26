/*
 * Opens SalesReportDetailActivity for a tapped row of the previous-year sales list, launched from
 * the owning PreviousYearSalesFragment.
 */
package com.dalterix.checkout;

import android.content.Intent;
import android.view.View;

import com.dalterix.SalesReportDetailActivity;
import com.dalterix.adapter.PreviousYearSalesAdapter;
import com.dalterix.model.PreviousYearSalesItem;

class SalesReportRowClickListener implements PreviousYearSalesAdapter.OnPreviousYearClickListener {
    final PreviousYearSalesFragment owner;

    SalesReportRowClickListener(PreviousYearSalesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View itemView, PreviousYearSalesItem item, int position) {
        Intent toSalesDetails = new Intent(this.owner.getActivity(), SalesReportDetailActivity.class);
        // The item travels under the key "data", so the detail activity must read that key.
        // putExtra accepts it only as a Parcelable or Serializable type.
        toSalesDetails.putExtra("data", item);
        this.owner.startActivity(toSalesDetails);
    }
}
