/*
 * Wraps one shared OkHttpClient for the update check. Both methods enqueue a call, so network work
 * and body reading run on OkHttp's dispatcher threads, and each result reaches the callback by a
 * post to MainExecutor. Any failure, including a non-2xx status turned into an IOException, goes
 * through the same onFailure path, so callers see one error route. downFile also reports start,
 * per-percent progress and completion, and removes the file when it fails.
 */
package demo.choose.image.yellow.com.basemodule.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Small OkHttp helper for the update check: an async GET and a file download. Every callback is
 * delivered on the main thread through MainExecutor.
 */
public class OkHttpUtils {
    private static OkHttpUtils sInstance;
    /**
     * One client serves all calls, so connections and threads are pooled.
     */
    private final OkHttpClient mClient = new OkHttpClient();

    /**
     * synchronized, so two threads calling it for the first time cannot build two instances.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtils();
        }
        return sInstance;
    }

    /**
     * GETs url and hands the body text to onSuccess. A transport error or a non-2xx reply goes
     * to onFailed.
     */
    public void AsyncGetRequest(String url, final ResponseCallBack callBack) {
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MainExecutor.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailed(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Thrown so that the catch below routes HTTP errors through onFailure like
                        // network errors.
                        throw new IOException("HTTP " + response.code());
                    }
                    // string() reads the whole body into memory on the background thread before
                    // the switch to the main thread.
                    final String body = response.body().string();
                    MainExecutor.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(call, body);
                        }
                    });
                } catch (IOException e) {
                    // Calling onFailure directly still posts onFailed to the main thread.
                    onFailure(call, e);
                } finally {
                    // Closing in finally releases the connection on both success and failure.
                    response.close();
                }
            }
        });
    }

    /**
     * Downloads url into destDir/fileName, reporting the total size and the fraction done
     * (0..1). A partial file is deleted on failure.
     */
    public void downFile(String url, String destDir, String fileName, final ProgressCallBack callBack) {
        final File dir = new File(destDir);
        final File file = new File(dir, fileName);
        // onStartDownload is posted before the request is enqueued.
        MainExecutor.get().execute(new Runnable() {
            @Override
            public void run() {
                callBack.onStartDownload();
            }
        });
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Also runs on HTTP errors, before the file exists; delete then just returns
                // false.
                file.delete();
                MainExecutor.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailed(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    // contentLength is -1 when the server sends no length. In that case no
                    // progress is reported, only start and completion.
                    final long total = body.contentLength();
                    // The directory is made only after a successful status, so a failed request
                    // leaves no new folders.
                    dir.mkdirs();
                    InputStream in = body.byteStream();
                    // FileOutputStream truncates an existing file of the same name.
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int len, lastPercent = -1;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            done += len;
                            // Reported once per whole percent, so the main thread is not flooded.
                            if (total > 0 && (int) (done * 100 / total) != lastPercent) {
                                // Example: with total 200000 and a first read of 8192 bytes,
                                // 8192*100/200000 = 4, which differs from -1, so fraction 0.04096
                                // is sent. Later reads that stay within 4% send nothing.
                                lastPercent = (int) (done * 100 / total);
                                // A new final value is made for each report, so each posted
                                // runnable keeps its own fraction.
                                final float fraction = (float) done / total;
                                MainExecutor.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onProgress(total, fraction);
                                    }
                                });
                            }
                        }
                    } finally {
                        // The file is closed before completion is posted, so the callback finds it
                        // fully written.
                        out.close();
                    }
                    MainExecutor.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onCompleteDownload();
                        }
                    });
                } catch (IOException e) {
                    // Write errors land here too and, through onFailure, delete the partial file.
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
