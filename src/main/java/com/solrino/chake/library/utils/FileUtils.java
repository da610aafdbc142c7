/*
 * Resolves picked Uris to file paths, creates data sub-directories, and shrinks images.
 * getRealFilePath first asks the content resolver for a readable path and only then copies the
 * stream into the cache dir. compressFile decodes through ImageUtils.getBitmap, fits the bitmap
 * into a box and writes it with ImageUtils.save.
 */
package com.solrino.chake.library.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFile(File file) {
        return file != null && file.isFile();
    }

    /**
     * The file path of a file: or content: Uri. A content Uri with no readable path is copied to
     * the cache dir. "" when nothing can be read.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme, such as one parsed from "/sdcard/a.jpg", is treated as a plain
        // path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Any other scheme, such as http, yields "".
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return "";
        }
        Cursor cursor = null;
        try {
            // Any failure of this query is ignored and falls through to copying the stream.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String path = index > -1 ? cursor.getString(index) : null;
                // A path the app cannot read is passed over in favour of copying the stream.
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The name comes from the Uri's hash, so picking the same Uri again overwrites the same
        // cache file. The .jpg suffix is fixed whatever the content.
        File out = new File(context.getCacheDir(), "pick_" + uri.toString().hashCode() + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return "";
            }
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return "";
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The directory dirName inside the app's data directory (SDCardUtils.getDataPath), created
     * if needed, with a trailing separator.
     */
    public static String getSDPath(String dirName) {
        File dir = new File(SDCardUtils.getDataPath(), dirName);
        // For dirName "img", the result is the data path followed by /img/.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Writes srcPath scaled down to fit maxWidth x maxHeight (either orientation) as a JPEG to
     * destPath. When the source can't be decoded or written, the source file is returned.
     */
    public static File compressFile(String srcPath, String destPath, int maxWidth, int maxHeight) {
        // Decoding with the smaller limit on both sides keeps the bitmap at least that large in
        // each direction, leaving the exact fit to the scaling below.
        Bitmap bitmap = ImageUtils.getBitmap(srcPath, Math.min(maxWidth, maxHeight), Math.min(maxWidth, maxHeight));
        if (bitmap == null) {
            return new File(srcPath == null ? "" : srcPath);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The box is turned so its long side lines up with the image's long side. With maxWidth
        // 1280, maxHeight 720 and a 1000x3000 image, the box is 720x1280, the scale is min(0.72,
        // 0.4267), and the result is 427x1280.
        int boxW = (w >= h) == (maxWidth >= maxHeight) ? maxWidth : maxHeight;
        int boxH = boxW == maxWidth ? maxHeight : maxWidth;
        // The scale is capped at 1, so small images are never enlarged, and Math.max(1, ...) keeps
        // each side at least one pixel.
        float scale = Math.min(1f, Math.min((float) boxW / w, (float) boxH / h));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        // The image is saved at quality 90; if the write fails, the caller gets the untouched
        // source file.
        return ImageUtils.save(bitmap, destPath, 90) ? new File(destPath) : new File(srcPath);
    }
}
