/*
 * Shows the current user's orders for this month in a pull-to-refresh list, and shows a dialog of
 * an order's lines when a row is tapped. onCreateView builds the list and calls fetchOrders, which
 * sends the session's user id and type and hands the reply to OrdersResponseListener. parseOrders
 * turns reply text into Order objects, fills the adapter and stops the refresh spinner. The
 * adapter, recycler and refresh layout fields are set in onCreateView, so parseOrders must not run
 * before it.
 */
package com.dalterix.checkout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalterix.R;
import com.dalterix.adapter.OrderSummaryAdapter;
import com.dalterix.checkout.AllOrdersFragment.OrderDetailAdapter;
import com.dalterix.model.Order;
import com.dalterix.model.Order.OrderDetail;
import com.dalterix.helper.DialogUtils;
import com.dalterix.helper.PrefsManager;
import com.dalterix.helper.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThisMonthOrderFragment extends Fragment {

  View rootView;
  /**
   * Replaced by a new list on every parse, so a refresh never appends to earlier results.
   */
  ArrayList<Order> orders;
  OrderSummaryAdapter orderAdapter;
  RecyclerView orderRecyclerView;
  PrefsManager userSession;
  Context context;
  private SwipeRefreshLayout refreshLayout;

  /**
   * Reads a JSON object whose "sucess" flag chooses the path. True reads "data" as a list of
   * orders, each with its own "order_detail" list. False shows the "message" text as a toast.
   * Every path, including a JSON error, stops the refresh spinner.
   */
  void parseOrders(String response) {
    orders = new ArrayList<>();
    try {
      JSONObject jsonObject = new JSONObject(response);

      // A missing or non-boolean "sucess" throws JSONException and lands in the catch below.
      if (jsonObject.getBoolean("sucess")) {

        // getString returns an array's text form, so "data" may arrive either as an array or as a
        // string holding one; both are reparsed here.
        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
        for (int i = 0; i < jsonArray.length(); i++) {
          Order order = new Order();
          JSONObject orderJson = (JSONObject) jsonArray.get(i);

          order.setOrderId(orderJson.getString("ord_tea_id"));
          order.setTotalKg(orderJson.getString("ord_tea_totl_kg"));
          order.setDate(orderJson.getString("ord_tea_date"));
          order.setTotalAmount(orderJson.getString("ord_tea_totl_rs"));
          // A non-numeric status throws JSONException and stops the whole parse before the adapter
          // is touched. The list on screen then keeps its earlier contents.
          order.setStatus(orderJson.getInt("order_status"));

          JSONArray itemArray = new JSONArray(orderJson.getString("order_detail"));
          List<OrderDetail> orderDetails = new ArrayList<>();

          for (int j = 0; j < itemArray.length(); j++) {

            JSONObject itemObject = (JSONObject) itemArray.get(j);
            // OrderDetail is an inner class and needs an enclosing Order. A new throwaway Order
            // serves as that instance, not the order being filled.
            OrderDetail orderItem = new Order().new OrderDetail();
            orderItem.setProductName(itemObject.getString("pro_name"));
            orderItem.setValueId(itemObject.getString("ord_val_id"));
            orderItem.setWeight(itemObject.getString("ord_tea_weight"));
            orderItem.setQty(itemObject.getString("ord_tea_qty"));
            orderItem.setRate(itemObject.getString("ord_tea_rate"));
            orderItem.setTotal(itemObject.getString("ord_tea_total"));

            orderDetails.add(orderItem);

          }

          order.setOrderDetails(orderDetails);
          orders.add(order);
        }


        // Setting the adapter on the recycler here is what first shows the orders. The adapter
        // created last in onCreateView is not the one attached to the recycler there.
        orderAdapter.setItems(orders);
        orderRecyclerView.setAdapter(orderAdapter);
        // A new pre-draw listener is added on every successful parse.
        orderRecyclerView.getViewTreeObserver().addOnPreDrawListener(new OrdersPreDrawListener(this));
        orderAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
      } else {
        String message = jsonObject.getString("message");

        DialogUtils.showToast(context, message);
        refreshLayout.setRefreshing(false);
      }


    } catch (JSONException e) {
      e.printStackTrace();
      refreshLayout.setRefreshing(false);
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    rootView = inflater.inflate(R.layout.fragment_currunt_month_order_summery, container, false);

    context = getActivity();
    // The session object is used only by fetchOrders, which reads the user id and user type from
    // it.
    userSession = new PrefsManager();

    orderRecyclerView = rootView.findViewById(R.id.recyclerOrderSummery);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    orderRecyclerView.setLayoutManager(layoutManager);
    orderRecyclerView.setHasFixedSize(true);
    orderAdapter = new OrderSummaryAdapter(context);
    orderRecyclerView.setAdapter(orderAdapter);

    // This replaces the adapter attached just above. The click listener is set on this second
    // adapter, and it reaches the recycler only in parseOrders.
    orderAdapter = new OrderSummaryAdapter(context);
    refreshLayout = rootView.findViewById(R.id.swipeContainer);
    refreshLayout.setOnRefreshListener(new ThisMonthRefreshListener(this));
    fetchOrders();
    this.orderAdapter.setOnOrderSummaryClickListener(new OrdersItemClickListener(this));
    return rootView;
  }

  /**
   * Builds a new title-less dialog on each call, with a single-column vertical list of the lines
   * and a Done button. When there are no lines, only a toast appears and the dialog is never
   * shown.
   */
  public void showOrderDetails(List<OrderDetail> details) {

    Dialog dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    try {
      // getWindow may return null. requireNonNull turns that into an exception that is caught, and
      // the dialog keeps its default background.
      Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new
          ColorDrawable(Color.TRANSPARENT));

    } catch (NullPointerException e) {
      e.printStackTrace();
    }

    dialog.setContentView(R.layout.dialog_order_detail);
    dialog.setCancelable(true);
    RecyclerView orderList = dialog.findViewById(R.id.orlderList);
    TextView alertMessage = dialog.findViewById(R.id.tvAlertMessage);
    Button alertButton = dialog.findViewById(R.id.btnDone);
    orderList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    alertButton.setOnClickListener(new DismissDialogListener(this, dialog));

    if (details.size() > 0) {
      alertMessage.setText("Your Order Details");
      OrderDetailAdapter adapter = new OrderDetailAdapter(getActivity(),
          details);
      orderList.setAdapter(adapter);
      dialog.show();

    } else {
      DialogUtils.showToast(getActivity(), "Unable to get Order Summery.");
    }


  }


  /**
   * Sends the stored user id and the user type, turned to text by string concatenation, to
   * RequestHelper with OrdersResponseListener as the callback. Each call makes a new request,
   * including every pull-to-refresh.
   */
  public void fetchOrders() {

    Map<String, String> params = new HashMap<>();
    params.put("user_id", userSession.getUserId(context));
    params.put("usertype", "" + userSession.getUserType(context));
    RequestHelper.requestStringWithRetry(context,
        "https://software.sample-store.example/Web_service/cmorder", params,
        true, "Loading..", new OrdersResponseListener(this));
  }

}
