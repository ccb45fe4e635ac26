/*
 * Volley string request that adds two credential headers, read from string resources on each call,
 * and sends the given map as form parameters; the listeners passed in handle the result. Unlike
 * HeaderParamsRequest, it never logs headers.
 */
package com.dalterix.helper;

import android.content.Context;
import android.util.Log;

import com.dalterix.R;

import java.util.HashMap;
import java.util.Map;

final class HeaderOnlyParamsRequest extends com.android.volley.toolbox.StringRequest {

    final Map params;
    final Context context;

    HeaderOnlyParamsRequest(int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, Map params, Context context) {
        super(method, url, listener, errorListener);
        this.params = params;
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map headers = new HashMap();
        headers.put("Client-Service", context.getResources().getString(R.string.client_service_key));
        headers.put("Auth-Key", context.getResources().getString(R.string.auth_key));
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        // Logs every parameter with its value when RequestHelper.showLog is set; Volley reads this
        // map to build the body for methods that carry one.
        if (RequestHelper.showLog) {
            Log.e("params", params.toString());
        }
        return params;
    }
}
