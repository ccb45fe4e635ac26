/*
 * Shrinks images at decode time. decodeSampledBitmap reads a file's dimensions, targets a quarter
 * of each side, and asks calculateInSampleSize for a power-of-two subsampling factor to use in the
 * real decode.
 */
package com.dalterix.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * Available sample size for image resize in load
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Doubles the factor while half of each side, divided by it, still reaches the
            // request. Example: 4000x3000 with a 1000x750 request gives halves 2000 and 1500; the
            // test passes at 1 and 2 and fails at 4 (375 < 750), so 4 is returned.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
                inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(final String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels, and decodeFile
        // returns null here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int reqHeight = options.outHeight / 4;
        int reqWidth = options.outWidth / 4;
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be reset, or the second decode would also return only bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

}
