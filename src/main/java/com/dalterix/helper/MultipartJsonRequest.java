package com.dalterix.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import b.a.a.y;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The multipart body is built once in the constructor. Maps changed afterwards are not sent.
 */
public class MultipartJsonRequest extends b.a.a.q<JSONObject> {

    private final b.a.a.s.b_2<JSONObject> listener;

    private Context context;

    private Map<String, File> files = new HashMap<>();

    private Map<String, String> params;

    private Map<String, String> headers;

    private c.a.a.a.a.k builder = c.a.a.a.a.k.c();

    private HttpEntity entity;

    /**
     * data and params must be non-null, because both are iterated at once; empty maps are fine.
     */
    public MultipartJsonRequest(int method, Context context, String url, b.a.a.s.b_2<JSONObject> listener,
                                b.a.a.s.a_2 errorListener, Map<String, File> data, Map<String, String> params,
                                Map<String, String> headers) {

        super(method, url, errorListener);

        this.listener = listener;

        // Replaces the empty map from the field initializer.
        this.files = data;

        this.params = params;

        this.headers = headers;

        this.context = context;

        builder.a(c.a.a.a.a.e.BROWSER_COMPATIBLE);

        addFileParts();

        addStringParts();

        entity = builder.a();
    }

    /**
     * A file that throws is printed and left out of the body, while the remaining files are still
     * added.
     */
    private void addFileParts() {

        for (Map.Entry<String, File> file : files.entrySet()) {

            try {
                String key = file.getKey();

                File value = file.getValue();

                // For an unknown extension, getMimeTypeFromExtension returns null, and that null
                // is passed on.
                String mimeType = getMimeType(context, value.toString());

                builder.a(key, value, c.a.a.a.a_2.a(mimeType), value.getName());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addStringParts() {

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // An entry with a null key or value is skipped rather than sent.
            if (key != null && value != null) {
                builder.a(key, value);
            }
        }
    }

    public static String getMimeType(Context context, String url) {

        String type = null;

        // fromFile always produces a file scheme URI from the path.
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
    protected b.a.a.s<JSONObject> a(b.a.a.m response) {

        try {
            // Encoding and JSON failures are caught here and wrapped, so they do not escape this
            // method.
            String jsonString = new String(response.b, com.android.volley.toolbox.h.a(response.c));
            return b.a.a.s.a(new JSONObject(jsonString), com.android.volley.toolbox.h.a(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return b.a.a.s.a(new b.a.a.o(e));
        }
    }

    @Override
    protected void a(JSONObject response) {
        listener.a(response);
    }

    @Override
    public byte[] a() {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            // On IOException the bytes written so far are returned, which may be an empty array.
            entity.writeTo(byteArrayOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
            y.b("IOException writing to ByteArrayOutputStream");
        }

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String b() {
        // The content type is read from the same entity that produced the body bytes.
        return entity.getContentType().getValue();
    }

    @Override
    public Map<String, String> j() {
        // Returns the headers map as passed in, which may be null.
        return headers;
    }
}
