/*
 * Reports each stage of a file download: start, progress against a total size, completion, or
 * failure with a message.
 */
package demo.choose.image.yellow.com.basemodule.update;

/**
 * 下载进度回调
 */
public interface ProgressCallBack {

    void onStartDownload();

    void onProgress(long max, float progress);

    void onCompleteDownload();

    void onFailed(String str);
}
