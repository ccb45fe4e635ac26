/*
 * Shows the user's orders, fetched from the server, in a refreshable list, and an order's line
 * items in a dialog. onCreateView wires the recycler, adapter, refresh and click listeners and
 * starts fetchOrders, which posts the user id and type; the response goes to an
 * OrderResponseListener bound to this fragment. parseOrders turns the JSON reply into Order
 * objects, loads them into orderAdapter and fades the rows in through ListPreDrawListener.
 * showOrderDetails builds the detail dialog from one order's line items.
 */
package com.dalterix.checkout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalterix.R;
import com.dalterix.adapter.OrderSummaryAdapter;
import com.dalterix.helper.DialogUtils;
import com.dalterix.helper.PrefsManager;
import com.dalterix.helper.RequestHelper;
import com.dalterix.model.Order;

public class PreviousMonthOrderFragment extends android.support.v4.app.Fragment {
    Context context;
    View rootView;
    OrderSummaryAdapter orderAdapter;
    PrefsManager sessionManager;
    RecyclerView orderRecycler;
    /**
     * Rebuilt on every parseOrders call, even when the reply fails, so it holds only the latest
     * reply's orders.
     */
    ArrayList<Order> orders;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_previous_month_order_summery, container, false);
        context = getActivity();
        sessionManager = new PrefsManager();
        orderRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerOrderSummery);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
        orderRecycler.setLayoutManager(layoutmanager);
        orderRecycler.setHasFixedSize(true);
        orderAdapter = new OrderSummaryAdapter(context);
        orderRecycler.setAdapter(orderAdapter);
        orderAdapter = new OrderSummaryAdapter(context);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);

        refreshLayout.setOnRefreshListener(new OrderListRefreshListener(this));
        // A request starts on every view creation, before the user refreshes.
        fetchOrders();
        orderAdapter.setOnOrderSummaryClickListener(new PreviousMonthItemClickListener(this));
        // Configure the refreshing colors
        refreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        return rootView;
    }

    // Fades the list rows in one after another
    private final class ListPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        @Override
        public boolean onPreDraw() {
            // Removing itself before animating keeps the fade to the one draw after parseOrders
            // registers it; row i starts i*50 ms late, e.g. the fourth row (i = 3) after 150 ms,
            // and each fades over 500 ms.
            orderRecycler.getViewTreeObserver().removeOnPreDrawListener(this);
            for (int i = 0; i < orderRecycler.getChildCount(); i++) {
                final View v = orderRecycler.getChildAt(i);
                v.setAlpha(0.0f);
                v.animate().alpha(1.0f)
                        .setDuration(500)
                        .setStartDelay(i * 50)
                        .start();
            }

            return true;
        }
    }


    /**
     * Builds a fresh dialog on each call; it is shown only when details has items, otherwise only
     * a toast appears and the dialog is dropped.
     */
    public void showOrderDetails(List<Order.OrderDetail> details) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If the dialog has no window, requireNonNull throws and the catch only logs it, leaving
        // the default background.
        try {
            Objects.requireNonNull(dialog.getWindow())
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_order_detail);
        dialog.setCancelable(true);

        RecyclerView orderList = (RecyclerView) dialog.findViewById(R.id.orlderList);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvAlertMessage);
        Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
        // One vertical span lays the line items out as a single column.
        orderList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        btnDone.setOnClickListener(new DialogDismissListener(this, dialog));
        if (details.size() > 0) {
            tvMessage.setText("Your Order Details");
            orderList.setAdapter(new AllOrdersFragment.OrderDetailAdapter(getActivity(), details));
            dialog.show();
        } else
            DialogUtils.showToast(getActivity(), "Unable to get Order Summery.");
    }

    public void fetchOrders() {
        Map<String, String> post = new HashMap<>();
        post.put("user_id", (sessionManager.getUserId(context)));
        // Concatenating with "" turns the user type into a string whatever type getUserType
        // returns.
        post.put("usertype", "" + (sessionManager.getUserType(context)));

        RequestHelper.requestStringWithRetry(context, "https://api.teashop.example/Web_service/pmorder", post, true,
                "Loading..", new OrderResponseListener(this));
    }

    /**
     * Expects a JSON object with a boolean "sucess" flag and, on success, a "data" array of
     * orders, each with an "order_detail" array of line items; on failure it shows the reply's
     * "message".
     */
    void parseOrders(String data) {
        orders = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The key is spelled "sucess"; a reply without it throws JSONException and ends in the
            // catch below.
            if (jsonObject.getBoolean("sucess")) {
                JSONArray ordersJsonArray = new JSONArray(jsonObject.getString("data"));
                for (int i = 0; i < ordersJsonArray.length(); i++) {
                    Order order = new Order();

                    JSONObject orderJson = (JSONObject) ordersJsonArray.get(i);
                    order.setOrderId(orderJson.getString("ord_tea_id"));
                    order.setTotalKg(orderJson.getString("ord_tea_totl_kg"));
                    order.setDate(orderJson.getString("ord_tea_date"));
                    order.setTotalAmount(orderJson.getString("ord_tea_totl_rs"));
                    // Status is read as an int, so a non-numeric value throws and aborts the whole
                    // parse.
                    order.setStatus(orderJson.getInt("order_status"));

                    JSONArray productJsonArray = new JSONArray(orderJson.getString("order_detail"));
                    // set order details
                    List<Order.OrderDetail> orderDetailList = new ArrayList<>();


                    for (int j = 0; j < productJsonArray.length(); j++) {
                        JSONObject productJson = (JSONObject) productJsonArray.get(j);
                        Order orderObject = new Order();
                        // OrderDetail is an inner class that needs an enclosing Order instance, so
                        // a throwaway Order supplies it.
                        Order.OrderDetail orderDetail = orderObject.new OrderDetail();

                        orderDetail.setProductName(productJson.getString("pro_name"));
                        orderDetail.setValueId(productJson.getString("ord_val_id"));
                        orderDetail.setWeight(productJson.getString("ord_tea_weight"));
                        orderDetail.setQty(productJson.getString("ord_tea_qty"));
                        orderDetail.setRate(productJson.getString("ord_tea_rate"));
                        orderDetail.setTotal(productJson.getString("ord_tea_total"));
                        orderDetailList.add(orderDetail);
                    }
                    order.setOrderDetails(orderDetailList);
                    orders.add(order);
                }
                // An empty data array shows "No orders found" and leaves the adapter with whatever
                // items it had before.
                if (orders.size() > 0) {
                    orderAdapter.setItems(orders);
                    // Setting orderAdapter here puts on the recycler the instance that holds the
                    // click listener and these items.
                    orderRecycler.setAdapter(orderAdapter);
                    orderRecycler.getViewTreeObserver().addOnPreDrawListener(new ListPreDrawListener());
                    orderAdapter.notifyDataSetChanged();
                } else {
                    DialogUtils.showToast(context, "No orders found");
                }
                // The refresh spinner is stopped in each of the three outcomes: success, failure
                // flag and parse error.
                refreshLayout.setRefreshing(false);
            } else {
                String msg = jsonObject.getString("message");
                DialogUtils.showToast(context, msg);
                refreshLayout.setRefreshing(false);
            }
        } catch (JSONException jse) {
            // One bad field anywhere aborts the whole parse; the adapter keeps its earlier items
            // and only the spinner is stopped.
            jse.printStackTrace();
            refreshLayout.setRefreshing(false);
        }
    }
}
