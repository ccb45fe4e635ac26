/*
 * Volley request that uploads files and text fields as one multipart body and parses the reply as
 * a JSON object. The whole body is built once in the constructor: file parts first, then text
 * parts, then the entity. getBody serialises that entity on each call, and getBodyContentType
 * reports its type with the boundary. Headers are returned exactly as passed, and the parsed JSON
 * goes to the listener through deliverResponse.
 */
package com.dalterix.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.android.volley.VolleyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipartJsonRequest extends com.android.volley.Request<JSONObject> {

    private final com.android.volley.Response.Listener<JSONObject> listener;

    private Context context;

    /**
     * The empty map is replaced by the constructor's argument.
     */
    private Map<String, File> files = new HashMap<>();

    private Map<String, String> params;

    private Map<String, String> headers;

    /**
     * Field initializer, so the builder exists before the constructor body adds parts to it.
     */
    private org.apache.http.entity.mime.MultipartEntityBuilder builder = org.apache.http.entity.mime.MultipartEntityBuilder.create();

    private HttpEntity entity;

    /**
     * files and params must be non-null, because both are iterated at once; empty maps are fine.
     */
    public MultipartJsonRequest(int method, Context context, String url, com.android.volley.Response.Listener<JSONObject> listener,
                                com.android.volley.Response.ErrorListener errorListener, Map<String, File> files, Map<String, String> params,
                                Map<String, String> headers) {

        super(method, url, errorListener);

        this.listener = listener;

        this.files = files;

        this.params = params;

        this.headers = headers;

        this.context = context;

        builder.setMode(org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);

        addFileParts();

        addStringParts();

        // Built only after both loops, so the entity holds every part; getBody and
        // getBodyContentType both read it.
        entity = builder.build();
    }

    private void addFileParts() {

        // The try sits inside the loop: a file whose part cannot be added is printed and skipped,
        // and the remaining files are still added.
        for (Map.Entry<String, File> file : files.entrySet()) {

            try {
                String key = file.getKey();

                File value = file.getValue();

                // For an unknown extension, getMimeTypeFromExtension returns null, and the file is
                // sent as plain binary data.
                String mimeType = getMimeType(context, value.toString());

                // The part's filename is only the last path segment, from getName.
                builder.addBinaryBody(key, value, mimeType == null ? org.apache.http.entity.ContentType.DEFAULT_BINARY
                        : org.apache.http.entity.ContentType.create(mimeType), value.getName());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addStringParts() {

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // Entries with a null key or value are dropped without notice.
            if (key != null && value != null) {
                builder.addTextBody(key, value);
            }
        }
    }

    /**
     * For a file path, the extension is taken from the file URI and lowercased before lookup.
     * Example: /sdcard/Photo.JPG gives jpg, which maps to image/jpeg.
     */
    public static String getMimeType(Context context, String url) {

        String type = null;

        Uri uri = Uri.fromFile(new File(url));

        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {

            ContentResolver cr = context.getContentResolver();

            type = cr.getType(uri);

        } else {

            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());

            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());

        }
        return type;
    }

    @Override
    protected com.android.volley.Response<JSONObject> parseNetworkResponse(com.android.volley.NetworkResponse response) {

        try {
            // Decodes the bytes with the charset named in the response headers before JSON
            // parsing.
            String jsonString = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
            return com.android.volley.Response.success(new JSONObject(jsonString), com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // An unsupported charset or malformed JSON becomes a ParseError, which Volley passes
            // to the error listener.
            return com.android.volley.Response.error(new com.android.volley.ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            // On IOException the error is logged, and whatever bytes were already written are
            // still returned.
            entity.writeTo(byteArrayOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        // Includes the boundary parameter, which must match the body; both come from the same
        // entity.
        return entity.getContentType().getValue();
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }
}
