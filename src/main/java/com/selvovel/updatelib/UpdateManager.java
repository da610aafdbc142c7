/*
 * Checks a server for a newer build of the host app, prompts the user, then downloads the package
 * and hands it to the system installer. A caller builds the manager with an Activity, may chain
 * setDebugMode and setmShowTimes, then calls update or doUpdateDbm. The HTTP reply leads to a
 * listener callback, a custom-UI callback or showUpdateDialog. Confirming in the dialog, or
 * calling down_InstallApk, reuses a cached package whose MD5 matches and otherwise runs
 * downloadApk. A forced update shows a blocking progress dialog; any other update shows a
 * notification, whose fields are created in onBefore before the progress and result steps update
 * them.
 */
package com.selvovel.updatelib;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

import com.selvovel.updatelib.http.MyFileCallback;
import com.selvovel.updatelib.utils.AlertDialogHelper;
import com.selvovel.updatelib.utils.FileUtils;
import com.selvovel.updatelib.utils.ProgressBarDialogUtils;
import com.selvovel.updatelib.utils.SystemUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Download state such as the notification views and preProgress lives in each instance, and every
 * new download overwrites it.
 */
public class UpdateManager {

    //正式环境url
    public static String UpdatePath = "https://app.updates.example/api/package";
    //测试环境url
    public static String UpdatePathDebug = "https://app.test.updates.example/api/package";

    private String TAG = "UpdateManager";
    private Activity mContext;//上下文
    private int mVersion;//当前版本
    private int mVersionnet;//服务端版本
    /**
     * Set to empty when reading the IMEI throws, and sent as appdevice either way.
     */
    private String mDeviceID;//设备id
    private String mPkgname;//包名
    /**
     * MD5 of the package name, sent as "pkg" so the server receives a hash rather than the raw
     * name.
     */
    private String mMD5PgkName;//md5处理后的包名
    /**
     * Download folder on external storage; both the download and the cache check use mPkgname +
     * ".apk" inside it.
     */
    private String mPkgpath;//文件存放路径
    /**
     * Shared by createNotification, setNotificationProgress and refreshNotificationState; it stays
     * null until the first non-forced download starts.
     */
    private RemoteViews mContentView;//下载提示view
    private NotificationManager mNotificationManager;//通知栏管理
    private Notification mNotification;//通知栏
    /**
     * Icon shown in the download notification; update or doUpdateDbm sets it before any download.
     */
    private Bitmap mBitmap;
    private String mUpdatePath = UpdatePath;
    /**
     * Largest number of times doUpdate offers one version and url pair; Integer.MAX_VALUE leaves
     * it effectively unlimited.
     */
    private int mShowTimes = Integer.MAX_VALUE;//更新提示显示次数

    //初始化参数
    public UpdateManager(Activity context) {
        mContext = context;
        String pkgName = context.getPackageName();
        mVersion = SystemUtils.getVersionCode(context);
        // getImei may throw; the fallback keeps construction from failing at this step.
        try {
            mDeviceID = SystemUtils.getImei(context);
        } catch (Exception e) {
            mDeviceID = "";
        }
        mMD5PgkName = FileUtils.getMD5ByString(pkgName);
        //初始化Ok-http
        initOK();
        mPkgname = pkgName;
        mPkgpath = Environment.getExternalStorageDirectory().getPath() + "/xinupdate/";
    }

    /**
     * Builds a client with 10-second connect and read timeouts and installs it into OkHttpUtils,
     * which every request in this class uses; each construction installs it again.
     */
    private void initOK() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }


    public UpdateManager setDebugMode(boolean isDebug) {
        // Affects only doUpdate; doUpdateDbm takes its endpoint as an argument.
        mUpdatePath = isDebug ? UpdatePathDebug : UpdatePath;
        return this;
    }

    //外部调用接口
    public void update(String channel, Bitmap bitmap, String appid, String cityid, String nb, Boolean isCustomUI, OnUpdateListener listener) {
        // Kept for the notification icon of a later download.
        mBitmap = bitmap;
        doUpdate(channel, appid, cityid, nb, isCustomUI, listener);
    }

    //外部调用接口
    public void update(String channel, Bitmap bitmap, String appid, String cityid, String nb, OnUpdateListener listener) {
        mBitmap = bitmap;
        doUpdate(channel, appid, cityid, nb, false, listener);
    }

    //设置显示次数
    public UpdateManager setmShowTimes(int mShowTimes) {
        this.mShowTimes = mShowTimes;
        return this;
    }

    //检查更新
    private void doUpdate(String channel, String appid, String cityid, String nb, Boolean isCustomUI, OnUpdateListener listener) {
        // Posts the version code, device id, hashed package name and the caller's values; a null
        // appid or cityid is sent as "0".
        OkHttpUtils.post().
                url(mUpdatePath)
                .addParams("appversion", mVersion + "")
                .addParams("appid", appid == null ? "0" : appid)
                .addParams("appdevice", mDeviceID)
                .addParams("appchannel", channel)
                .addParams("appcityid", cityid == null ? "0" : cityid)
                .addParams("pkg", mMD5PgkName)
                .addParams("nb", nb)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is reported as code 1, the same code used for a bad or
                        // unparsable reply.
                        listener.onNoneUpdate(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        try {
                            JSONObject json_data = new JSONObject(response);
                            // A missing "data" yields an empty string, which JSONObject rejects,
                            // so the catch below reports 1.
                            JSONObject data = new JSONObject(json_data.optString("data"));
                            // This endpoint signals success with code 1.
                            if (json_data.optInt("code") != 1) {
                                listener.onNoneUpdate(1);
                            } else {
                                String version = data.optString("version");
                                String title = data.optString("title");
                                String content = data.optString("content");
                                String url = data.optString("url");
                                String md5_code = data.optString("md5_code");
                                boolean is_force = data.optInt("is_force") == 1;
                                // An empty or non-numeric version throws here and ends in
                                // onNoneUpdate(1).
                                mVersionnet = Integer.parseInt(version);
                                if (mVersionnet > mVersion) {
                                    SharedPreferences sp = mContext.getSharedPreferences("update", Context.MODE_PRIVATE);
                                    // The prompt count is keyed by version joined to url, so
                                    // version 12 with url "a.apk" reads key "12a.apk"; a new
                                    // version or url starts again at zero.
                                    int times = sp.getInt(mVersionnet + url, 0);
                                    // With mShowTimes 3, stored counts 0, 1 and 2 show a prompt,
                                    // and 3 onward report 0 as if no update existed.
                                    if (times >= mShowTimes) {
                                        listener.onNoneUpdate(0);
                                    } else {
                                        // The custom-UI path passes every field to the listener
                                        // and shows nothing here.
                                        if (isCustomUI) {
                                            listener.onHasUpdateCustomUI(is_force, title, md5_code, content, url);
                                        } else {
                                            showUpdateDialog(listener, is_force, url, md5_code, title, content, "暂不更新");
                                            listener.onHasUpdate(is_force);
                                        }
                                    }
                                    // Runs whether or not the prompt was shown, so the stored
                                    // count keeps rising past mShowTimes.
                                    sp.edit().putInt(mVersionnet + url, ++times).apply();
                                } else {
                                    // The server's version is equal to or below the installed one.
                                    listener.onNoneUpdate(0);
                                }
                            }
                        } catch (Exception e) {
                            listener.onNoneUpdate(1);
                        }
                    }
                });
    }

    /**
     * Separate check against an endpoint the caller supplies, with its own request fields and
     * reply format; it always uses the built-in dialog, applies no prompt limit and ignores
     * mUpdatePath and mShowTimes.
     */
    public void doUpdateDbm(String channel, Bitmap bitmap, String updatePath, String nb, String cityid, String appid, OnUpdateListener listener) {
        mBitmap = bitmap;
        OkHttpUtils.post().
                url(updatePath)
                .addParams("os", "android")
                .addParams("osver", android.os.Build.VERSION.RELEASE)
                .addParams("appversion", mVersion + "")
                .addParams("appver", SystemUtils.getVersionName(mContext))
                .addParams("nb", nb)
                .addParams("appdevice", mDeviceID)
                .addParams("appchannel", channel)
                .addParams("appcityid", cityid == null ? "0" : cityid)
                .addParams("appid", appid == null ? "0" : appid)
                .addParams("pkg", mMD5PgkName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, e.toString());
                        listener.onNoneUpdate(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        try {
                            JSONObject json_data = new JSONObject(response);
                            JSONObject data = new JSONObject(json_data.optString("data"));
                            int newVersion = data.optInt("newVersion");
                            String title = data.optString("title");
                            String content = data.optString("content");
                            String link = data.optString("link");
                            String md5_code = data.optString("md5_code");
                            // Here success is code 0, and an empty link counts as a failure
                            // reported as 1.
                            if (json_data.optInt("code") != 0 || TextUtils.isEmpty(link)) {
                                listener.onNoneUpdate(1);
                            } else {
                                // newVersion 2 means forced, 1 optional and 0 none; any other
                                // value reaches no listener callback.
                                boolean is_force = newVersion == 2;
                                if ((newVersion == 1 || newVersion == 2)) {
                                    showUpdateDialog(listener, is_force, link, md5_code, title, content, "下次再说");
                                    listener.onHasUpdate(is_force);
                                } else if (newVersion == 0) {//暂无更新
                                    listener.onNoneUpdate(0);
                                }
                            }
                        } catch (Exception e) {
                            listener.onNoneUpdate(1);
                        }
                    }
                });
    }

    /**
     * Builds the prompt; a forced update makes the dialog non-cancelable and turns the cancel
     * button into one that also finishes the Activity. Both buttons dismiss the dialog and notify
     * the listener before acting.
     */
    public void showUpdateDialog(final OnUpdateListener listener, final boolean is_force, final String downloadurl, final String md5_code, String title, String desc, String noUpdate) {
        final AlertDialogHelper dialogHelper = new AlertDialogHelper(mContext);
        dialogHelper.getDialog().setCancelable(!is_force);
        dialogHelper.setGravity(Gravity.LEFT, Gravity.CENTER)
                .setTitle(title)
                .setBody(new String[]{desc})
                .setCancel(is_force ? "退出应用" : noUpdate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.getDialog().dismiss();
                        listener.onCancelUpdate(is_force);
                        if (is_force) {
                            mContext.finish();
                        }
                    }
                })
                .setConfirm("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.getDialog().dismiss();
                        listener.onConfirmUpdate(is_force);
                        // Same cache check as down_InstallApk: a package already on disk is
                        // installed only if its MD5 equals the expected code; otherwise it is
                        // deleted and downloaded again.
                        File apk = new File(mPkgpath, mPkgname + ".apk");
                        if (apk.exists()) {
                            if (FileUtils.getMd5ByFile(apk).equals(md5_code)) {
                                installNewApk(mContext, apk, is_force);//安装apk
                            } else {
                                apk.delete();//删除md5不正确的apk
                                downloadApk(downloadurl, is_force, md5_code);
                            }
                        } else {
                            downloadApk(downloadurl, is_force, md5_code);
                        }
                    }
                });
        // Together with setCancelable(!is_force), back can still dismiss an optional prompt, but a
        // tap outside cannot.
        dialogHelper.getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Last whole percent posted to the notification; -1 guarantees the first progress value is
     * posted.
     */
    private int preProgress = -1;

    /***
     * 外部点击调用的方法
     * @param is_force 是否强制更新
     * @param downloadurl apk下载地址
     * @param md5_code 文件md5校验码
     */
    public void down_InstallApk(boolean is_force, String downloadurl, String md5_code) {
        // With a null md5_code the equals check fails, so an existing file is deleted and
        // downloaded again.
        File apk = new File(mPkgpath, mPkgname + ".apk");
        if (apk.exists()) {
            if (FileUtils.getMd5ByFile(apk).equals(md5_code)) {
                installNewApk(mContext, apk, is_force);//安装apk
            } else {
                apk.delete();//删除md5不正确的apk
                downloadApk(downloadurl, is_force, md5_code);
            }
        } else {
            downloadApk(downloadurl, is_force, md5_code);
        }

    }


    /***
     * 下载APK包
     * @param downloadurl 下载路径
     * @param isForce 是否强制更新
     */
    public void downloadApk(String downloadurl, final boolean isForce) {
        // Passing null skips the MD5 check after the download.
        downloadApk(downloadurl, isForce, null);
    }

    /**
     * The callback downloads into mPkgpath; onBefore, inProgress, onError and onResponse each
     * branch on isForce between the progress dialog and the notification.
     */
    private void downloadApk(String downloadurl, final boolean isForce, final String md5_code) {
        OkHttpUtils
                .get()
                .url(downloadurl)
                .build()
                .execute(new MyFileCallback(mPkgpath, mPkgname) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        if (isForce) {
                            ProgressBarDialogUtils.showInitDownloadProgress(mContext, "正在下载", null);
                        } else {
                            // Reset so a second download on the same manager starts posting from
                            // the beginning.
                            preProgress = -1;
                            createNotification();
                        }
                    }

                    @Override
                    public void inProgress(long progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        if (isForce) {
                            // Whole percent, so 512 of 2048 bytes gives 25.
                            ProgressBarDialogUtils.showDownLoadingProgress((int) (100 * progress / total));
                        } else {
                            setNotificationProgress(total, progress);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isForce) {
                            ProgressBarDialogUtils.hideDownLoadingProgress();
                        } else {
                            refreshNotificationState(null, false);
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        File apk = new File(mPkgpath, mPkgname + ".apk");
                        // The callback's result is the downloaded File, renamed to the fixed name
                        // that the cache check looks for.
                        File file = (File) response;
                        file.renameTo(apk);
                        // A mismatch is handled like a failed download; the check is skipped when
                        // md5_code is null.
                        if (md5_code != null && !md5_code.equals(FileUtils.getMd5ByFile(apk))) {
                            apk.delete();//删除md5不正确的apk
                            if (isForce) {
                                ProgressBarDialogUtils.hideDownLoadingProgress();
                            } else {
                                refreshNotificationState(null, false);
                            }
                            return;
                        }
                        if (isForce) {
                            ProgressBarDialogUtils.hideDownLoadingProgress();
                        } else {
                            // On non-forced success, tapping the notification opens the installer,
                            // in addition to the immediate install below.
                            refreshNotificationState(apk, true);
                        }
                        installNewApk(mContext, apk, isForce);
                    }
                });
    }


    //*********************************显示通知开始***********************************
    protected void createNotification() {
        // Uses the legacy Notification fields with a custom RemoteViews layout; the layout id also
        // serves as the notification id, so each later notify replaces this one.
        mNotification = new Notification();
        mNotification.icon = android.R.drawable.stat_sys_download;
        mNotification.tickerText = "正在下载";
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        mContentView = new RemoteViews(mContext.getPackageName(), R.layout.notification_item);
        mContentView.setImageViewBitmap(R.id.notificationImage, mBitmap);
        mContentView.setTextViewText(R.id.notificationTitle, "正在下载");
        mContentView.setTextViewText(R.id.notificationPercent, "0%");
        mContentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        // bigContentView exists only from Jelly Bean, so older releases get just the plain content
        // view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mNotification.bigContentView = mContentView;
            mNotification.contentView = mContentView;
        } else {
            mNotification.contentView = mContentView;
        }
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(R.layout.notification_item, mNotification);
    }


    /***
     * 更新下载状态
     */
    private void setNotificationProgress(long total, long current) {
        // Same percent formula as the dialog path; a post happens only when the whole percent
        // changes, so a download sends at most about 101 updates.
        int progress = (int) (100 * current / total);
        if (progress != preProgress) {
            preProgress = progress;
            mContentView.setTextViewText(R.id.notificationPercent, progress + "%");
            mContentView.setProgressBar(R.id.notificationProgress, 100, progress, false);
            // show the notification
            mNotification.contentView = mContentView;
            mNotificationManager.notify(R.layout.notification_item, mNotification);
        }
    }

    /***
     * 完成或出错是修改通知
     */
    protected void refreshNotificationState(File apk, boolean isSuccess) {
        // The percent and bar are set to 100 even on failure.
        mContentView.setTextViewText(R.id.notificationTitle, isSuccess ? "下载完成，点击安装" : "下载失败，请重试");
        mContentView.setTextViewText(R.id.notificationPercent, "100%");
        mContentView.setProgressBar(R.id.notificationProgress, 100, 100, false);
        mNotification.contentView = mContentView;
        if (isSuccess) {
            // set pendingintent
            Intent updateIntent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk);
                updateIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            updateIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Request code 0 and no flags.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, updateIntent, 0);
            mNotification.contentIntent = pendingIntent;
        }
        mNotificationManager.notify(R.layout.notification_item, mNotification);
    }
    //*********************************显示通知结束***********************************


    /***
     * 覆盖新版本
     */
    protected void installNewApk(Activity context, File apk, boolean is_force) {
        // Picks the URI the same way as refreshNotificationState.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        // Ends this app's process right after the installer activity is requested.
        android.os.Process.killProcess(android.os.Process.myPid());
        if (is_force) {
            context.finish();
        }
    }


    /***
     * 回调
     */
    public static abstract class OnUpdateListener {
        /**
         * Called after the built-in dialog is set up, with whether the update is forced.
         */
        public abstract void onHasUpdate(Boolean isForce);

        /**
         * Only doUpdate calls this, when isCustomUI is true; the receiver shows its own UI and can
         * then call down_InstallApk with the url and md5.
         */
        public void onHasUpdateCustomUI(Boolean is_force, String title, String md5_code, String content, String url) {
        }

        public void onConfirmUpdate(boolean is_force) {
        }

        public void onCancelUpdate(boolean isForce) {
        }

        /**
         * Code 0 means no newer version or the prompt limit was reached; 1 means the request, the
         * reply code or the parsing failed.
         */
        public abstract void onNoneUpdate(int code);

        public void onDownFail(Object e, String errMsg) {
        }
    }


}
