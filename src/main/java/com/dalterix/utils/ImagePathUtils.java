/*
 * Resolves a picked image Uri to a local file path in three tiers. A file Uri returns its own
 * path. A content Uri is first queried for the MediaStore DATA column, and failing that its stream
 * is copied into a new file in the app cache directory, whose absolute path is returned. Query
 * errors are only logged, so they fall through to the copy, while copy errors return null.
 */
package com.dalterix.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked image Uri into a file path that can be uploaded.
 */
public class ImagePathUtils {

    /**
     * A "file" Uri gives its own path. A "content" Uri gives the MediaStore DATA column when the
     * resolver has one, otherwise its stream is copied into the cache directory. Returns null when
     * nothing can be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // The try-with-resources closes the cursor on every path, including the early return of
        // the DATA value.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The extension follows the resolver's type, so the upload can tell the MIME type again.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        // The millisecond timestamp keeps successive picks from overwriting each other's copy;
        // with no known extension the name falls back to picked_<millis>.jpg.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "." + (extension != null ? extension : "jpg"));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks until read reports end of stream with -1, writing only
            // the bytes actually read in each round.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }
}
