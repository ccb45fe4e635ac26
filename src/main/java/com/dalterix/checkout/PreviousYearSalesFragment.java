/*
 * Shows past-year sales totals both as a three-column grid and as a bar chart. onCreateView sets
 * up both views and calls loadSalesItems, which posts the user id and user type with
 * SalesResultCallback as the callback. populateSalesItems takes a raw reply string, builds the
 * items and chart entries, binds the grid and configures the chart; on an empty list or a failure
 * flag it only shows a toast. context is captured once in onCreateView and used by every later
 * toast and request.
 */
package com.dalterix.checkout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.dalterix.R;
import com.dalterix.adapter.PreviousYearSalesAdapter;
import com.dalterix.helper.DialogUtils;
import com.dalterix.helper.PrefsManager;
import com.dalterix.helper.RequestHelper;
import com.dalterix.model.PreviousYearSalesItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviousYearSalesFragment extends Fragment {

    View rootView;
    PreviousYearSalesAdapter adapter;
    RecyclerView recyclerView;

    ArrayList<PreviousYearSalesItem> salesItems;
    PrefsManager session;
    Context context;

    BarChart barChart;

    /**
     * salesItems is replaced on each call, so repeated loads never pile up. Each record adds two
     * bar entries: one at x = from_year with height yearend_kg, and one at from_year + 1 with
     * height 0. For example, from_year "10" with yearend_kg "3.5" gives (10, 3.5) and (11, 0).
     */
    void populateSalesItems(final String result) {
        salesItems = new ArrayList<>();
        try {
            JSONObject responseBody = new JSONObject(result);
            if (responseBody.getBoolean("sucess")) {
                JSONArray jsonArray=new JSONArray(responseBody.getString("data"));
                ArrayList<BarEntry> barEntries=new ArrayList<BarEntry>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    PreviousYearSalesItem item = new PreviousYearSalesItem();
                    JSONObject obj = (JSONObject) jsonArray.get(i);
                    item.setFromId(obj.getInt("from_id"));
                    item.setToId(obj.getInt("to_id"));
                    item.setFromYear(obj.getString("from_year"));
                    item.setToYear(obj.getString("to_year"));
                    item.setYearEndKg(obj.getString("yearend_kg"));
                    // from_year and yearend_kg must parse as floats. A NumberFormatException is
                    // not caught by the JSONException handler below.
                    barEntries.add(new BarEntry(Float.parseFloat(obj.getString("from_year")), Float.parseFloat(obj.getString("yearend_kg"))));
                    // zero-height entry for the following year
                    barEntries.add(new BarEntry(Float.parseFloat(obj.getInt("from_year")+1+""), Float.parseFloat("0")));
                    salesItems.add(item);
                }
                // An empty data array skips binding and charting, so the grid and chart keep
                // whatever they showed before.
                if (salesItems.size() > 0) {
                    // Items go to the adapter object held in the field when the reply arrives, and
                    // setAdapter binds that object to the list.
                    adapter.setItems(salesItems);
                    recyclerView.setAdapter(adapter);
                    recyclerView.getViewTreeObserver()
                            .addOnPreDrawListener(new ChildFadeListener(this));
                    adapter.notifyDataSetChanged();

                    BarDataSet set = new BarDataSet(barEntries,
                            "Total KG");

                    barChart.animateY(1000);
                    // One x-axis label per entry, so n records give 2n labels, counting the
                    // zero-height years.
                    barChart.getXAxis().setLabelCount(barEntries.size());
                    barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                    barChart.getAxisRight().setDrawGridLines(false);
                    barChart.getAxisLeft().setDrawGridLines(false);
                    barChart.getXAxis().setDrawGridLines(false);
                    barChart.setPinchZoom(false);
                    BarData data = new BarData(set);
                    // Width is in x-axis units, so each bar covers half of the one-unit gap
                    // between years.
                    data.setBarWidth(0.5f);
                    set.setColors(ColorTemplate.JOYFUL_COLORS);
                    barChart.setData(data);
                } else {
                   DialogUtils.showToast(context,"No record found");
                }
            } else {
                // When "sucess" is false a "message" key is expected; if it is missing, the
                // JSONException handler below takes over.
                String msg = responseBody.getString("message");
                DialogUtils.showToast(context, msg);
            }
        } catch (JSONException e) {
            // Parse failures are only printed; the grid and chart are left untouched.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sales_report_previous_year_list, container, false);
        context = getActivity();
        session = new PrefsManager();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerSalesYearEnd);
        barChart = (BarChart) rootView.findViewById(R.id.barchart);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new PreviousYearSalesAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter = new PreviousYearSalesAdapter(context);
        loadSalesItems();
        adapter.setOnPreviousYearClickListener(new SalesReportRowClickListener(this));
        return rootView;
    }

    /**
     * usertype is turned into a string by concatenating it with "". The request is sent each time
     * this is called.
     */
    public void loadSalesItems() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", session.getUserId(context));
        params.put("usertype", session.getUserType(context) + "");
        RequestHelper.requestStringWithRetry(context, "https://backend.example/Web_service/yearendlist", params, true, "Loading..", new SalesResultCallback(this));
    }
}
