/*
 * Builds a POST map from the stored user id and type and sends it with
 * RequestHelper.requestStringWithRetry. parseOrders turns the JSON reply into Order objects, each
 * with its own list of OrderDetail lines, swaps them into the adapter and stops the refresh
 * spinner on every path. Row taps go to AllOrdersItemClickListener. showOrderDetails takes one
 * order's lines and shows them in a dialog through the nested OrderDetailAdapter. The fields set
 * in onCreateView (context, prefs, recycler, refresh layout, adapter) must all exist before a
 * reply is parsed, because parseOrders and fetchOrders use them directly.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalterix.model.Order.OrderDetail;

/**
 * Lists all of the user's orders with pull-to-refresh. Tapping a row opens a dialog with its
 * product lines, and replies are handled through AllOrdersCallback.
 */
public class AllOrdersFragment extends android.support.v4.app.Fragment {
    View rootView;
    Context context;
    OrderSummaryAdapter orderAdapter;
    PrefsManager sessionManager;
    RecyclerView orderRecycler;
    /**
     * Replaced by a new list on every parse, never appended to, so a refresh shows only the latest
     * reply's orders.
     */
    ArrayList<Order> orders;
    /**
     * Private, but AllOrdersRefreshListener gets this fragment, and parseOrders turns its spinner
     * off on every branch.
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * Builds the list and starts the first fetch. Every swipe-down fetches again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_app_order_summery, container, false);
        context = getActivity();
        // A new PrefsManager whose user id and type are read, with the context, on each fetch
        // rather than cached here.
        sessionManager = new PrefsManager();
        orderRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerOrderSummery);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        orderRecycler.setLayoutManager(layoutManager);
        // Tells the RecyclerView that content changes never resize the list view itself, so
        // updates can skip laying it out again.
        orderRecycler.setHasFixedSize(true);
        orderAdapter = new OrderSummaryAdapter(context);
        orderRecycler.setAdapter(orderAdapter);
        // parseOrders installs this second adapter and the click listener goes on it, so taps work
        // only once a response has been shown.
        orderAdapter = new OrderSummaryAdapter(context);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);

        // Every swipe-down goes through AllOrdersRefreshListener, which holds this fragment.
        refreshLayout.setOnRefreshListener(new AllOrdersRefreshListener(this));
        fetchOrders();
        // The click listener is attached to the adapter that parseOrders installs, not to the one
        // currently on the list.
        orderAdapter.setOnOrderSummaryClickListener(new AllOrdersItemClickListener(this));

        // Configure the refreshing colors
        refreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        return rootView;

    }

    /**
     * Single-column dialog of one order's product lines. An empty list gives only a toast, and the
     * dialog is never shown.
     */
    public void showOrderDetails(List<Order.OrderDetail> details) {
        final Dialog dialog = new Dialog(getActivity());
        // Must come before setContentView, because the title feature cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // A transparent background lets only the layout's own shape show.
            Objects.requireNonNull(dialog.getWindow())
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_order_detail);
        // Back presses and outside taps also close this dialog, besides the Done button.
        dialog.setCancelable(true);

        RecyclerView orderList = (RecyclerView) dialog.findViewById(R.id.orlderList);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvAlertMessage);
        Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
        // A staggered grid with one span in the vertical direction lays the rows out as a plain
        // vertical list.
        orderList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        btnDone.setOnClickListener(new AllOrdersDialogDismissListener(this, dialog));
        // details must be non-null, since size() is called on it. For example, an order with two
        // lines shows two rows, and one with none shows only the toast.
        if (details.size() > 0) {
            tvMessage.setText("Your Order Details");
            orderList.setAdapter(new OrderDetailAdapter(getActivity(), details));
            dialog.show();
        } else
            DialogUtils.showToast(getActivity(), "Unable to get Order Summery.");
    }

    /**
     * Same request as the previous-month list but sent to allorder. The reply reaches parseOrders
     * through AllOrdersCallback.
     */
    public void fetchOrders() {
        Map<String, String> post = new HashMap<>();
        // user_id and usertype decide whose orders come back. String concatenation turns
        // getUserType's result into text, because the map holds strings only.
        post.put("user_id", (sessionManager.getUserId(context)));
        post.put("usertype", "" + (sessionManager.getUserType(context)));

        RequestHelper.requestStringWithRetry(context, "https://api.teashop.example/Web_service/allorder", post, true,
                "Loading..", new AllOrdersCallback(this));
    }

    /**
     * Package-private so AllOrdersCallback can call it. "sucess" is read exactly as spelled. A
     * missing key or wrong type throws and is caught, and then the adapter is not updated.
     */
    void parseOrders(String data) {
        // A fresh list for each reply, so rows from an earlier reply are never carried over into
        // this one.
        orders = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getBoolean("sucess")) {
                // Read as text and parsed a second time; order_detail below is handled the same
                // way.
                JSONArray ordersJsonArray = new JSONArray(jsonObject.getString("data"));

                // Builds one Order per element of the data array, in array order. For example, a
                // data array of three objects gives three rows.
                for (int i = 0; i < ordersJsonArray.length(); i++) {
                    Order order = new Order();
                    JSONObject orderJson = (JSONObject) ordersJsonArray.get(i);
                    order.setOrderId(orderJson.getString("ord_tea_id"));
                    order.setTotalKg(orderJson.getString("ord_tea_totl_kg"));
                    order.setDate(orderJson.getString("ord_tea_date"));
                    order.setTotalAmount(orderJson.getString("ord_tea_totl_rs"));
                    // order_status is the one order field read as an int. A value that is not
                    // numeric throws and ends the whole parse in the catch.
                    order.setStatus(orderJson.getInt("order_status"));

                    JSONArray productJsonArray = new JSONArray(orderJson.getString("order_detail"));
                    // Each order gets its own detail list, so lines from different orders never
                    // mix.
                    List<Order.OrderDetail> orderDetailList = new ArrayList<>();
                    for (int j = 0; j < productJsonArray.length(); j++) {
                        JSONObject productJson = (JSONObject) productJsonArray.get(j);
                        Order orderOb = new Order();
                        // OrderDetail is an inner class and needs an enclosing Order. A fresh one
                        // per line is used, not order.
                        Order.OrderDetail orderDetail = orderOb.new OrderDetail();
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
                // Unlike the previous-month list, an empty result is also set, so the list empties
                // without a toast.
                orderAdapter.setItems(orders);
                orderRecycler.setAdapter(orderAdapter);
                orderAdapter.notifyDataSetChanged();
                // Added after the items change so the next frame fades in the new rows.
                orderRecycler.getViewTreeObserver().addOnPreDrawListener(new OrderPreDrawListener(this));
                refreshLayout.setRefreshing(false);
            } else {
                // A refusal shows the server's message as a toast. A missing message key throws
                // into the catch, which still stops the spinner.
                String msg = jsonObject.getString("message");
                DialogUtils.showToast(context, msg);
                refreshLayout.setRefreshing(false);
            }
        } catch (JSONException jse) {
            jse.printStackTrace();
            // Every branch, including this one, stops the spinner, so a bad reply never leaves it
            // turning.
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows one order's product lines. Every row uses the product layout.
     */
    public static class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<OrderDetail> items;
        private LayoutInflater inflater;
        Context context;

        /**
         * Holds the caller's list itself, not a copy.
         */
        OrderDetailAdapter(Context context, List<OrderDetail> details) {
            // The inflater comes from the context passed in, which showOrderDetails gives as its
            // activity.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = details;
            this.context = context;

        }


        private OrderDetail getItem(int index) {
            // Logs every lookup at error level.
            Log.e("Posi getItem", "" + index);
            return items.get(index);
        }

        @Override
        public int getItemCount() {
            // The list must be non-null, because its size is read on every layout pass.
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Always 1, so every row is built as a ProductViewHolder.
         */
        @Override
        public int getItemViewType(int position) {
            return 1;

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType only ever returns 1, so this branch builds every row from the
            // product layout.
            if (viewType == 1) {
                View v = inflater.inflate(R.layout.row_product_order_confirm, parent, false);
                return new ProductViewHolder(v);
            } else if (viewType == 0) {
                View v = inflater.inflate(R.layout.row_product_header, parent, false);
                return new HeaderViewHolder(v);
            }

            // Any view type other than 0 or 1 is rejected.
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderDetail detail = getItem(position);
            // The cast holds only because every position reports type 1.
            ProductViewHolder productHolder = (ProductViewHolder) holder;
            productHolder.nameView.setText(detail.getProductName());
            // Weight is shown as stored, with no unit added, unlike the quantity below.
            productHolder.weightView.setText(detail.getWeight());
            // Shows the quantity with a unit suffix, e.g. qty "5" appears as "5 KG".
            productHolder.totalView.setText(detail.getQty() + " KG");
        }

        /**
         * Looks up the three text views once per row view, so binding a recycled row needs no
         * further lookups.
         */
        class ProductViewHolder extends RecyclerView.ViewHolder {
            TextView totalView, nameView, weightView;

            ProductViewHolder(View itemView) {
                super(itemView);
                totalView = (TextView) itemView.findViewById(R.id.tvTotal);
                nameView = (TextView) itemView.findViewById(R.id.tvProductName);
                weightView = (TextView) itemView.findViewById(R.id.TvWeight);
            }
        }

        /**
         * Built only for view type 0.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder {
            /**
             * Bound to tvTitle, but onBindViewHolder only fills product holders.
             */
            TextView titleView;

            HeaderViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            }
        }


    }
}
