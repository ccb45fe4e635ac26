/*
 * Lists the current year's sales records in a pull-to-refresh list. loadRecords posts the user id
 * and user type with ThisYearResponseListener as the callback, and that listener passes the reply
 * string to populateRecords. A swipe calls loadRecords again through ThisYearRefreshListener.
 * populateRecords rebuilds the records, binds them, starts a one-time fade-in with
 * ThisYearPreDrawListener and stops the refresh spinner.
 */
package com.dalterix.checkout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalterix.R;
import com.dalterix.adapter.SalesReportAdapter;
import com.dalterix.helper.DialogUtils;
import com.dalterix.helper.PrefsManager;
import com.dalterix.helper.RequestHelper;
import com.dalterix.model.SalesReportItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThisYearFragment extends Fragment {

    View rootView;
    SalesReportAdapter adapter;
    RecyclerView recyclerView;
    ArrayList<SalesReportItem> records;
    PrefsManager session;
    Context context;
    private SwipeRefreshLayout refreshLayout;

    /**
     * The reply is parsed in three layers. The "data" value is read as a string and parsed as an
     * object, and that object's "records" value is read as a string and parsed as an array. Each
     * element must hold cbr_date, cbr_id (convertible to int) and cbr_today_kg.
     */
    void populateRecords(final String result) {
        records = new ArrayList<>();
        try {
            JSONObject respBody = new JSONObject(result);
            if (respBody.getBoolean("sucess")) {
                JSONObject jsonObject=new JSONObject(respBody.getString("data"));
                JSONArray jsonArray=new JSONArray(jsonObject.getString("records"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    SalesReportItem item = new SalesReportItem();
                    JSONObject obj = (JSONObject) jsonArray.get(i);
                    item.setDate(obj.getString("cbr_date"));
                    item.setId(obj.getInt("cbr_id"));
                    item.setTodayKg(obj.getString("cbr_today_kg"));
                    records.add(item);
                }
                // An empty records array shows a toast and leaves the previous rows in the list.
                if (records.size() > 0) {
                    adapter.setItems(records);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // The fade listener is registered after the data change, so it animates the
                    // rows laid out for the new data on the next draw.
                    recyclerView.getViewTreeObserver().addOnPreDrawListener(new ThisYearPreDrawListener(this));
                } else {
                    DialogUtils.showToast(context, "No orders found");
                }
                // The spinner is stopped on every path: success, failure flag and JSON error.
                refreshLayout.setRefreshing(false);
            } else {
                // When "sucess" is false a "message" key is expected; if it is missing, the catch
                // below still stops the spinner.
                String msg = respBody.getString("message");
                DialogUtils.showToast(context, msg);
                refreshLayout.setRefreshing(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sales_report_this_year, container, false);
        context = getActivity();
        session = new PrefsManager();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerSalesThisYear);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new SalesReportAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter = new SalesReportAdapter(context);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        // Registered before the first load, so a swipe during the initial request triggers another
        // loadRecords call.
        refreshLayout.setOnRefreshListener(new ThisYearRefreshListener(this));
        loadRecords();
        adapter.setOnSalesReportClickListener(new ThisYearItemClickListener(this));
        refreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light)
        );
        return rootView;
    }

    /**
     * Builds fresh parameters on every call, so the first load and each refresh send the same
     * current session values.
     */
    public void loadRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", session.getUserId(context));
        params.put("usertype", session.getUserType(context) + "");
        RequestHelper.requestStringWithRetry(context, "https://backend.example/Web_service/yearendbefore", params, true, "Loading..", new ThisYearResponseListener(this));
    }
}
