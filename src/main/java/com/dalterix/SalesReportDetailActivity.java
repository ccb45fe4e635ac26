/*
 * Shows a year-end sales report for the range in the PreviousYearSalesItem passed as the "data"
 * extra. onCreate wires the list and summary views, then fetchYearEndReport posts the user id and
 * the range's from and to ids. SalesReportResponseListener returns the reply to parseSalesReport,
 * which fills the three summary labels and the row list, then adds a SalesReportPreDrawListener to
 * fade the rows in.
 */
package com.dalterix;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalterix.adapter.SalesReportAdapter;
import com.dalterix.helper.DialogUtils;
import com.dalterix.helper.PrefsManager;
import com.dalterix.helper.RequestHelper;
import com.dalterix.model.PreviousYearSalesItem;
import com.dalterix.model.SalesReportItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesReportDetailActivity extends AppCompatActivity {

    PrefsManager session;
    RecyclerView recyclerView;
    ArrayList<SalesReportItem> reportItems;
    SalesReportAdapter adapter;

    PreviousYearSalesItem yearRange;
    Context context;
    TextView totalSaleView;
    TextView carryForwardView;
    TextView yearEndView;

    int selectedIndex = 0;

    /**
     * Rebuilds reportItems from scratch on each call. When "sucess" is true, "data" and "summery"
     * are read as strings and parsed again as JSON; each row takes cbr_date, cbr_id as an int, and
     * cbr_today_kg. The summary labels are set before the empty check, so totals show even with no
     * rows. Any JSONException stops parsing and is only printed, so rows read so far are never
     * shown.
     */
    void parseSalesReport(String response) {
        reportItems = new ArrayList<>();

        try {
            JSONObject object = new JSONObject(response);
            if (object.getBoolean("sucess")) {

                JSONArray jsonArray = new JSONArray(object.getString("data"));

                for (int i = 0; i < jsonArray.length(); i++) {
                    SalesReportItem item = new SalesReportItem();
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                    item.setDate(jsonObject.getString("cbr_date"));
                    item.setId(jsonObject.getInt("cbr_id"));
                    item.setTodayKg(jsonObject.getString("cbr_today_kg"));
                    reportItems.add(item);

                }

                JSONObject summeryObject = new JSONObject(object.getString("summery"));

                // Each label is the caption, a newline, the value and " KG"; a totalkg of "120"
                // gives "Total Sale\n120 KG".
                totalSaleView.setText("Total Sale\n" + summeryObject.getString("totalkg") + " KG");
                carryForwardView.setText("Carry Forward\n" + summeryObject.getString("carry_forward") + " KG");
                yearEndView.setText("Year End\n" + summeryObject.getString("yearend") + " KG");


                // The items are set and the adapter attached before the pre-draw listener is
                // added, so the first frame drawn with the new rows is the one that gets animated.
                if (reportItems.size() > 0) {
                    adapter.setItems(reportItems);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    recyclerView.getViewTreeObserver().addOnPreDrawListener(new SalesReportPreDrawListener(this));
                } else {
                    DialogUtils.showToast(context, "No orders found");
                }
            } else {
                String message = object.getString("message");
                DialogUtils.showToast(context, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires yearRange to be set; onCreate reads it from the intent before calling this, and a
     * missing extra makes getToId throw. The "" + prefix turns the ids into the String values the
     * parameter map needs.
     */
    public void fetchYearEndReport() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", session.getUserId(context));
        params.put("to_id", "" + yearRange.getToId());
        params.put("from_id", "" + yearRange.getFromId());

        RequestHelper.requestStringWithRetry(context, "https://software.company.example/Web_service/yearendafter", params, true, "Loading..",
                new SalesReportResponseListener(this));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_report_detail);

        // getSupportActionBar returns null when the theme has no action bar; the caught exception
        // only means the Up button is not shown.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        context = this;
        session = new PrefsManager();

        recyclerView = findViewById(R.id.recyclerSalesThisYear);
        totalSaleView = findViewById(R.id.tvTotalSale);
        carryForwardView = findViewById(R.id.tvCarryForword);
        yearEndView = findViewById(R.id.tvYearEnd);


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new SalesReportAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter = new SalesReportAdapter(context);
        // The "data" extra must be a PreviousYearSalesItem; any other type throws
        // ClassCastException here.
        yearRange = (PreviousYearSalesItem) this.getIntent().getSerializableExtra("data");
        fetchYearEndReport();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
