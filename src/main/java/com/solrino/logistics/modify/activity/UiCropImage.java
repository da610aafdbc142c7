/*
 * Runs without a layout: onCreate calls initData, which decodes the picture, cuts and saves the
 * square and finishes in one pass. The picture is read twice, first for its size only and then at
 * the chosen sample rate. If decoding yields no bitmap, setResult is never called, so the caller
 * receives the activity's default result.
 */
package com.solrino.logistics.modify.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪头像: crops the centred square of the picture at pic_path into a new file in the cache and
 * returns that file's path as the extra "pic_path" with RESULT_OK. A picture that can't be read or
 * written gives RESULT_CANCELED. The picture itself is left as it is.
 * pic_path comes encoded once more than a route segment needs (Uri.encode twice), so the "/" of a
 * path stays inside its one segment; it is decoded once here.
 */
@Router("cropImage/:pic_path")
public class UiCropImage extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void initData() {
        // The route delivers the path still encoded once; this decode restores its "/" separators.
        String path = Uri.decode(getIntent().getStringExtra("pic_path"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; if it fails
        // they are -1, which yields a sample size of 1 below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Sampled down so the square's side stays near 1200 px; the upload compresses it further.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 1200);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Centres the square on the longer axis: for 2000 × 1500, side is 1500 and the cut
            // starts at x = 250, y = 0.
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            // The millisecond timestamp gives each crop its own file name, so an earlier result is
            // not overwritten.
            File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                setResult(RESULT_OK, new Intent().putExtra("pic_path", out.getAbsolutePath()));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        }
        // Runs on every path, after the stream is closed by try-with-resources.
        finish();
    }
}
