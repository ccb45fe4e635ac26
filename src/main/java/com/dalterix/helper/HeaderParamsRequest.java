package com.dalterix.helper;

import android.content.Context;
import android.util.Log;

import com.dalterix.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A request whose every call carries the Client-Service and Auth-Key headers from string
 * resources.
 */
final class HeaderParamsRequest extends com.android.volley.toolbox.o {

    final Map params;

    final Context context;

    HeaderParamsRequest(int method, String url, b.a.a.s.b_2 listener, b.a.a.s.a_2 errorListener, Map params, Context context) {
        super(method, url, listener, errorListener);
        this.params = params;
        this.context = context;
    }

    @Override
    public Map<String, String> j() {
        // A new map is built on each call, so changing the returned map does not carry over.
        Map headers = new HashMap();
        headers.put("Client-Service", context.getResources().getString(R.string.client_service_key));
        headers.put("Auth-Key", context.getResources().getString(R.string.auth_key));

        if (RequestHelper.debugLogging) {
            // only header names are logged, the values are credentials
            Log.e("header", headers.keySet().toString());
        }
        return headers;
    }

    @Override
    protected Map<String, String> l() {
        // Parameters are logged in full, unlike the headers above.
        if (RequestHelper.debugLogging) {
            Log.e("params", params.toString());
        }
        return params;
    }
}
