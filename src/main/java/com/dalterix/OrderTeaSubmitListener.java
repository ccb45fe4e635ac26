/*
 * Submit button handler that turns the products selected in OrderTea into a JSON array and sends
 * it through submitOrder.
 */
package com.dalterix;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderTeaSubmitListener implements View.OnClickListener {

    final OrderTea tea;
    final Dialog dialog;

    OrderTeaSubmitListener(OrderTea tea, Dialog dialog) {

        this.tea = tea;
        this.dialog = dialog;

    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();


        JSONArray jsonArray = new JSONArray();

        // Each selected product becomes one object with "pid", "product_id" and "qty", in list
        // order; an empty selection still submits the string "[]".
        for (int i = 0; i < tea.selectedProducts.size(); i++) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("pid", tea.selectedProducts.get(i).getProValId());
                jsonObject.put("product_id", tea.selectedProducts.get(i).getProductId());
                jsonObject.put("qty", tea.selectedProducts.get(i).getQty());

                jsonArray.put(jsonObject);

            } catch (JSONException e) {
                // Because the array add comes after the three puts, a product whose put fails is
                // left out of the order while the rest are still sent.
                e.printStackTrace();
            }

        }

        tea.submitOrder(jsonArray.toString());
        Log.e("Array", jsonArray.toString());

    }
}
