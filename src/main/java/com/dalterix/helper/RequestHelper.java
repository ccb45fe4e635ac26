/*
 * Each public method can first show a non-cancelable dialog with a blinking logo, then queues a
 * Volley POST whose listeners get the showProgress flag and the caller's Callback. uploadMultipart
 * sends form fields and files with two auth headers on a fresh queue whose cache it empties.
 * requestString uses the app-wide queue from AppController. requestStringWithRetry uses a fresh
 * queue with a much shorter timeout. The static block runs once, when the class is first used,
 * before any of these methods run.
 */
package com.dalterix.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.StrictMode;
import android.util.Log;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dalterix.AppController;
import com.dalterix.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static helpers that optionally show a blocking progress dialog and then queue a POST request.
 */
public class RequestHelper {

    /**
     * The dialog of the latest call with showProgress set; each call's listeners keep their own,
     * so an earlier dialog that is still showing is dismissed by its own request.
     */
    static Dialog progressDialog;
    /**
     * Gates only the URL log in requestString and requestStringWithRetry; uploadMultipart logs its
     * maps whether or not this is set.
     */
    static boolean showLog = true;
    /**
     * Replaced with a new PrefsManager on every call of any of the three methods.
     */
    static PrefsManager session;

    // Allows blocking work such as network calls on the main thread
    static
    {
        // Runs once, when the class is loaded, and sets the policy only for the thread doing the
        // loading.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    public static void uploadMultipart(final Context context, String url, Map<String, String> params,
                                       Map<String, File> files, final boolean showProgress,
                                       final String progressMessage, final Callback callback)
    {
        session=new PrefsManager();
        // When showProgress is false no dialog is built, and progressDialog keeps whatever an
        // earlier call left in it.
        if (showProgress)
        {
            progressDialog = new Dialog(context);
            // Must come before setContentView, since Android refuses window features requested
            // after content is added.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            try
            {
                // A transparent window background leaves only the layout visible; if getWindow()
                // returns null the exception is printed and the dialog is still built.
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }

            progressDialog.setContentView(R.layout.custome_dialog_img_rotaion);
            // Not cancelable, so back presses and outside taps can't close it; only code can
            // dismiss it.
            progressDialog.setCancelable(false);

            // Looked up after setContentView, because the view exists only once the layout is
            // inflated.
            ImageView img_progress= (ImageView) progressDialog.findViewById(R.id.ivProgressLogo);
            Animation animBlink = AnimationUtils.loadAnimation(context,
                    R.anim.blink);

            // Keeps the view in the animation's final state after it ends instead of snapping
            // back.
            animBlink.setFillAfter(true);
            img_progress.startAnimation(animBlink);

            progressDialog.show();
        }
        Map<String, String> headers = new HashMap<String, String>();
        // Both header values come from string resources and go to the request together with params
        // and files.
        headers.put("Client-Service", context.getResources().getString(R.string.client_service_key));
        headers.put("Auth-Key",context.getResources().getString(R.string.auth_key));

        // A null params or files map throws here, before anything is queued, while the dialog may
        // already be showing.
        Log.e("Parmas",params.toString());
        Log.e("ParmasMulti",files.toString());
        com.android.volley.Request<JSONObject> multipartJsonRequest = new MultipartJsonRequest(com.android.volley.Request.Method.POST, context,
                url, new JsonResponseListener(showProgress,callback),
                new DismissErrorListener(showProgress), files,params,headers);
        // A new queue is built on every call, unlike requestString, which uses the app-wide one.
        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
        // Clearing the whole cache also drops any entry for this url; with setShouldCache(false)
        // below, this response is neither read from nor stored in the cache.
        requestQueue.getCache().remove(url);
        requestQueue.getCache().clear();
        // 120000 ms timeout, one retry, multiplier 1.0: Volley adds timeout times multiplier
        // before retrying, so the second attempt waits 240000 ms.
        multipartJsonRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000,1, 1.0f));
        multipartJsonRequest.setShouldCache(false);
        requestQueue.add(multipartJsonRequest);


    }


    public static void requestString(final Context context, final String url,
                                     Map<String, String> params, final boolean showProgress,
                                     final String progressMessage, final Callback callback) {
        session=new PrefsManager();
        if (showProgress) {

            progressDialog = new Dialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                progressDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            progressDialog.setContentView(R.layout.custome_dialog_img_rotaion);
            progressDialog.setCancelable(false);

            ImageView img_progress= (ImageView) progressDialog.findViewById(R.id.ivProgressLogo);
            Animation animBlink = AnimationUtils.loadAnimation(context,
                    R.anim.blink);

            animBlink.setFillAfter(true);
            img_progress.startAnimation(animBlink);

            progressDialog.show();
        }


        if (showLog) {
            Log.e("Url", url);
        }

        com.android.volley.Request<String> headerParamsRequest = new HeaderParamsRequest(com.android.volley.Request.Method.POST, url, new StringResponseListener(showProgress,callback),
                new VolleyErrorLogger(showProgress),params,context);

        // 1000000 ms, about 16.7 minutes, for the first attempt; the one retry gets double that
        // under Volley's backoff.
        headerParamsRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(1000000,1, 1.0f));

        // Adding String request to request queue
        AppController.getInstance().addToRequestQueue(headerParamsRequest);

    }

    public static void requestStringWithRetry(final Context context, final String url,
                                     Map<String, String> params, final boolean showProgress,
                                     final String progressMessage, final Callback callback) {
        session=new PrefsManager();
        if (showProgress) {

            progressDialog = new Dialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                progressDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            progressDialog.setContentView(R.layout.custome_dialog_img_rotaion);
            progressDialog.setCancelable(false);

            ImageView img_progress= (ImageView) progressDialog.findViewById(R.id.ivProgressLogo);
            Animation animBlink = AnimationUtils.loadAnimation(context,
                    R.anim.blink);

            animBlink.setFillAfter(true);
            img_progress.startAnimation(animBlink);

            progressDialog.show();
        }


        if (showLog) {
            Log.e("Url", url);
        }

        com.android.volley.Request<String> headerOnlyParamsRequest = new HeaderOnlyParamsRequest(com.android.volley.Request.Method.POST, url, new DismissingStringListener(showProgress,callback),
                new ErrorResponseListener(showProgress),params,context);
        // Fresh queue per call as in uploadMultipart, but its cache isn't cleared.
        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
        // 10000 ms for the first attempt and 20000 ms for the one retry, far shorter than
        // requestString's timeout.
        headerOnlyParamsRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000,1, 1.0f));
        // Adding String request to request queue
        requestQueue.add(headerOnlyParamsRequest);
    }

}
