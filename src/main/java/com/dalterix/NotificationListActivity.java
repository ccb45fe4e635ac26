/*
 * Shows the signed-in user's notifications from a web service in a RecyclerView, with
 * pull-to-refresh and a detail dialog for each item. onCreate sets the shared fields context,
 * session, adapter and swipeRefresh, then calls fetchNotifications, which posts the stored user id
 * through RequestHelper with a response listener built on this activity. loadNotifications turns a
 * JSON response string into NotificationItem objects, hands them to the adapter and stops the
 * refresh spinner on every path. showDetailDialog opens a dialog with the item's title and body
 * and, when there is a URL, an image loaded by Glide. The other methods read fields that onCreate
 * assigns, so they rely on it having run first.
 */
package com.dalterix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dalterix.adapter.NotificationAdapter;
import com.dalterix.helper.DialogUtils;
import com.dalterix.helper.PrefsManager;
import com.dalterix.helper.RequestHelper;
import com.dalterix.model.NotificationItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationListActivity extends AppCompatActivity {
    Context context;
    RecyclerView recyclerView;
    NotificationAdapter adapter;
    PrefsManager session;
    ArrayList<NotificationItem> notifications;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Expects a top-level object with a boolean "sucess"; when it is true, "data" is read as a
     * string and parsed again as an array whose entries each need four string keys. Any missing
     * key throws JSONException, which drops every item parsed so far. For example, two valid
     * entries give two items on the list, and an empty array gives only a toast.
     */
    void loadNotifications(String response) {

        // A fresh list on every call, so a refresh replaces the shown items rather than adding to
        // them.
        notifications = new ArrayList<>();
        try {
            JSONObject resObj = new JSONObject(response);
            boolean sucess = resObj.getBoolean("sucess");
            if (sucess) {
                JSONArray dataObj = new JSONArray(resObj.getString("data"));
                for (int i = 0; i < dataObj.length(); i++) {
                    NotificationItem item = new NotificationItem();
                    JSONObject notiObj = (JSONObject) dataObj.get(i);
                    item.setTitle(notiObj.getString("notification_title"));
                    item.setMessage(notiObj.getString("notification"));
                    item.setUrl(notiObj.getString("notification_url"));
                    item.setDate(notiObj.getString("date"));
                    notifications.add(item);
                }
                // The adapter only gets items when there is at least one, so an empty result
                // leaves the current list as it is and just shows a toast.
                if (notifications.size() > 0) {
                    adapter.setItems(notifications);
                    recyclerView.setAdapter(adapter);
                } else {
                    DialogUtils.showToast(context, "No record found");
                }
                // The spinner is stopped in the success, failure and parse-error paths alike, so a
                // pull-to-refresh never stays spinning after a response has been parsed.
                swipeRefresh.setRefreshing(false);
            } else {
                // On failure the server's "message" text is shown as it is; a missing "message"
                // key ends up in the catch below.
                String message = resObj.getString("message");
                DialogUtils.showToast(context, message);
                swipeRefresh.setRefreshing(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            swipeRefresh.setRefreshing(false);
        }

    }

    /**
     * Created while the activity is being constructed, before onCreate, and only attached to
     * swipeRefresh inside onCreate.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new NotificationRefreshListener(this);


    public void showDetailDialog(final NotificationItem item) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // A transparent window background lets the layout's own shape show. requireNonNull
            // turns a null window into an exception that is caught, so the dialog is still built
            // and shown.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        dialog.setContentView(R.layout.dialog_noti_detail);
        dialog.setCancelable(true);

        TextView title = dialog.findViewById(R.id.tvTitle);
        TextView body = dialog.findViewById(R.id.tvBody);
        ImageView image = dialog.findViewById(R.id.ivImage);
        Button done = dialog.findViewById(R.id.btnDone);
        title.setText(item.getTitle());
        body.setText(item.getMessage());
        // Both the literal text "null" and an empty string hide the image view, so no load is
        // attempted for a missing URL.
        if (item.getUrl().equals("null") || item.getUrl().equals("")) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            // Images are kept in Glide's disk cache but skip its memory cache.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true);
            com.bumptech.glide.request.RequestListener<Drawable> requestListener = new NotificationImageRequestListener(this);
            // thumbnail(0.5f) first shows a half-size version of the image while the full one
            // loads.
            Glide.with(context)
                    .load(item.getUrl())
                    .thumbnail(0.5f)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .listener(requestListener)
                    .apply(options)
                    .into(image);
        }

        // The listener gets the dialog so it can act on this particular dialog instance.
        done.setOnClickListener(new NotificationDismissListener(this, dialog));

        dialog.show();

    }


    /**
     * The only parameter sent is the user id that PrefsManager has stored.
     */
    public void fetchNotifications() {
        Map<String, String> param = new HashMap<>();
        param.put("user_id", session.getUserId(context));
        RequestHelper.requestStringWithRetry(NotificationListActivity.this, "https://software.leafline.example/Web_service/notification", param, true, "Loading..", new NotificationResponseListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedBundleInstances) {
        super.onCreate(savedBundleInstances);
        setContentView(R.layout.activity_notification_list);
        try {
            // The try/catch lets the screen open without a title or up arrow when there is no
            // action bar.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Notifications");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Assigned before anything else uses it; fetchNotifications, loadNotifications and
        // showDetailDialog all read this field.
        context = NotificationListActivity.this;
        session = new PrefsManager();
        recyclerView = findViewById(R.id.recyclerNotiList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new NotificationAdapter(context);
        recyclerView.setAdapter(adapter);
        // The field now holds a second adapter. It is the one that gets the click listener below
        // and the items in loadNotifications, which also attaches it to the list.
        adapter = new NotificationAdapter(context);
        swipeRefresh = findViewById(R.id.swipeContainer);
        swipeRefresh.setOnRefreshListener(refreshListener);

        // The request is started before the click listener and refresh colours are set; both are
        // set on fields that already exist, so their order doesn't matter here.
        fetchNotifications();

        adapter.setOnItemClickListener(new NotificationItemClickListener(this));
        swipeRefresh.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled the same way as the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
