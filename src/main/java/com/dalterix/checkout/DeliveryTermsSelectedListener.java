/*
 * Turns the delivery-terms spinner position into the owning TransportDetailFragment's
 * selectedOptionId and selectedOptionName, which its onNextClicked later reads.
 */
package com.dalterix.checkout;

import android.view.View;
import android.widget.AdapterView;

import com.dalterix.model.BusinessType;
import com.dalterix.helper.DialogUtils;

class DeliveryTermsSelectedListener implements AdapterView.OnItemSelectedListener {
    final TransportDetailFragment owner;

    DeliveryTermsSelectedListener(TransportDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        DialogUtils.noOp("position",""+position);
        // Position 0 counts as no choice, so list items are offset by one: position 2 reads
        // deliveryOptions index 1 (id 2). Position 0 resets the id to 0 and the name to an empty
        // string.
        if (position > 0) {
            BusinessType business = owner.deliveryOptions.get(position - 1);
            owner.selectedOptionId = business.getId();
            owner.selectedOptionName = business.getName();
            DialogUtils.noOp("name", "" + business.getName());
        } else {
            owner.selectedOptionId = 0;
            owner.selectedOptionName = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
