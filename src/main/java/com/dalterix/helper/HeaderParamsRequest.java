/*
 * Volley string request that attaches the client service and auth key headers from string
 * resources and sends the given map as form parameters. With RequestHelper.showLog set it logs
 * header names and parameter values.
 */
package com.dalterix.helper;

import android.content.Context;
import android.util.Log;

import com.dalterix.R;

import java.util.HashMap;
import java.util.Map;

final class HeaderParamsRequest extends com.android.volley.toolbox.StringRequest {

    final Map params;

    final Context context;

    HeaderParamsRequest(int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, Map params, Context context) {
        super(method, url, listener, errorListener);
        this.params = params;
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map on each call, so the values come from the resources at the moment Volley asks
        // for headers.
        Map headers = new HashMap();
        headers.put("Client-Service", context.getResources().getString(R.string.client_service_key));
        headers.put("Auth-Key", context.getResources().getString(R.string.auth_key));

        if (RequestHelper.showLog) {
            // only header names are logged, the values are credentials
            Log.e("header", headers.keySet().toString());
        }
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        if (RequestHelper.showLog) {
            Log.e("params", params.toString());
        }
        return params;
    }
}
