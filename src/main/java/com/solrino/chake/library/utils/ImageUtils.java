/*
 * Decodes, sub-samples, rounds and writes bitmaps. File decoding takes two passes: bounds first,
 * then pixels with a power-of-two sample size. JPEG output is encoded into memory first, then
 * written by one shared writer that logs failure and reports it instead of throwing.
 */
package com.solrino.chake.library.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Decodes a file, sub-sampled by a power of two while both sides stay at least maxWidth x
     * maxHeight. Null when the file can't be decoded.
     */
    public static Bitmap getBitmap(String path, int maxWidth, int maxHeight) {
        if (path == null || path.length() == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads only the image size and allocates no pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while halving again would still meet both bounds. For example,
        // 4000x3000 with bounds 1000x700 gives sample 4 and a bitmap of about 1000x750, because
        // sample 8 would make it only 500 wide.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getBitmap(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    /**
     * Decodes a file sub-sampled to about the screen size of the activity.
     */
    public static Bitmap getSmallBitmap(String path, Activity activity) {
        // A null activity falls back to Utils.getContext().
        DisplayMetrics dm = (activity != null ? activity : Utils.getContext()).getResources().getDisplayMetrics();
        return getBitmap(path, dm.widthPixels, dm.heightPixels);
    }

    /**
     * Writes the bitmap as a JPEG to outPath, lowering the quality in steps of 10 until it is at
     * most maxSizeKb (or the quality reaches 10). A null bitmap writes nothing.
     */
    public static void compressAndGenImage(Bitmap image, String outPath, int maxSizeKb) {
        if (image == null) {
            return;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, os);
        // Size is counted in whole KB, so a limit of 200 still accepts up to 205823 bytes. At most
        // ten encodings run, from quality 100 down to 10, and the last one is written even if it
        // is still too large.
        while (os.size() / 1024 > maxSizeKb && quality > 10) {
            os.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        write(os.toByteArray(), outPath);
    }

    /**
     * Package-private helper for FileUtils.compressFile. It returns false when encoding or writing
     * fails, and writes nothing if encoding fails.
     */
    static boolean save(Bitmap image, String outPath, int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        return image.compress(Bitmap.CompressFormat.JPEG, quality, os) && write(os.toByteArray(), outPath);
    }

    private static boolean write(byte[] data, String outPath) {
        FileOutputStream fos = null;
        try {
            // Creates or overwrites outPath; a missing parent directory ends as a logged
            // IOException.
            fos = new FileOutputStream(outPath);
            fos.write(data);
            return true;
        } catch (IOException e) {
            LogUtils.e("ImageUtils", e.getMessage());
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static Bitmap toRoundCorner(Bitmap bitmap, float pixels) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The paint's default opaque colour draws the mask. SRC_IN then keeps bitmap pixels only
        // where the mask is, leaving the corners transparent.
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static Bitmap bytes2Bitmap(byte[] bytes) {
        // Returns null for null or empty input, and also when the bytes are not a decodable image.
        return bytes == null || bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
