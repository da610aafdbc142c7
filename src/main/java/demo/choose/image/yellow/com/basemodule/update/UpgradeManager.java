/*
 * Looks for a newer server build of the app named by packageName and, when it finds one, downloads
 * and installs it. checkUpdate reads a JSON version list through OkHttpUtils and compares its
 * verCode with the installed versionCode. A higher code opens an UpdateDialog whose button calls
 * downApk. downApk writes the APK into PathController.APKPath while a ProgressDialog tracks it,
 * then starts the installer or shows a retry-or-quit dialog. Every piece of state sits on a single
 * lazily built instance; checkUpdate has to come first because it stores the Activity, and destroy
 * closes all dialogs and discards the instance.
 */
package demo.choose.image.yellow.com.basemodule.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.NetworkUtils;

import demo.choose.image.yellow.com.basemodule.widget.CustomDialog;
import demo.choose.image.yellow.com.basemodule.widget.UpdateDialog;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpgradeManager {
    /**
     * destroy resets this to null, so the next getInstance creates a new manager.
     */
    private static UpgradeManager sInstance;

    // 下载后的文件本地命名
    public String UPDATE_SAVENAME = "Daijia.apk";
    // 软件的包名
    public String packageName = "com.solrino.logistics";
    /**
     * downApk appends UPDATE_SAVENAME to this base with no separator, so the base must end with a
     * slash.
     */
    private String downloadUrl = "https://updates.example/daijia/android/";
    /**
     * The reply must be a JSON array; only its first object is read, for verCode as a numeric
     * string, verName and apkname.
     */
    private String requestUrl = "https://updates.example/daijia/android/version.js";

    /**
     * Only checkUpdate sets this; installApk and destroy clear it. Version lookups, dialogs and
     * installApk all depend on it, so they must follow a checkUpdate.
     */
    private Activity context;
    private int newVerCode = 0;
    private String newVerName = "";
    private String newApkName = "";

    private UpdateDialog dialog;
    private CustomDialog failDialog;

    /**
     * A non-null, showing bar means a download is running, and checkUpdate then exits without a
     * request.
     */
    public ProgressDialog pBar;

    /**
     * The inner null check under the class lock keeps two threads that both passed the outer check
     * from creating two managers.
     */
    public static UpgradeManager getInstance() {
        if (sInstance == null) {
            synchronized (UpgradeManager.class) {
                if (sInstance == null) {
                    sInstance = new UpgradeManager();
                }
            }
        }
        return sInstance;
    }

    public void checkUpdate(final Activity mContext) {
        if (pBar != null && pBar.isShowing()) {
            return;
        }
        context = mContext;
        OkHttpUtils.getInstance().AsyncGetRequest(requestUrl, new ResponseCallBack() {
            @Override
            public void onSuccess(Call call, String result) {
                try {
                    // A body that is not a JSON array throws and reaches the outer catch: the
                    // error is logged, and nothing is shown or torn down.
                    JSONArray array = new JSONArray(result);
                    LogUtils.e("TAG", result);
                    // With an empty array nothing is parsed, and the comparison uses the current
                    // newVerCode, which is 0 on a new manager.
                    if (array.length() > 0) {

                        JSONObject obj = array.getJSONObject(0);
                        try {
                            // "12" parses to 12; text such as "v12" throws NumberFormatException,
                            // which the next catch turns into no update.
                            newVerCode = Integer.parseInt(obj.getString("verCode"));
                            newVerName = obj.getString("verName");
                            newApkName = obj.getString("apkname");
                            // Only a bare name such as "v12.apk" is adopted for both the remote
                            // and the local file; "x/v12.apk" is replaced by the fixed name.
                            if(isPlainFileName(newApkName)){
                                UPDATE_SAVENAME = newApkName;
                            }else{
                                UPDATE_SAVENAME = "DaiJia.apk";
                            }
                        } catch (Exception e) {
                            // A reply without a numeric verCode, a verName or an apkname offers no update.
                            newVerCode = 0;
                            LogUtils.e("TAG", e.getMessage(), e);
                        }
                    }
                    int verCode = getVerCode();
                    // Example: a server code of 12 against an installed 11 opens the dialog; a
                    // server code of 11 or lower calls destroy. getVerCode yields -1 for a missing
                    // package.
                    if (newVerCode > verCode) {
                        String updateInfo = "当前版本：" + getVerName() + ", 发现新版本：" + newVerName + " \n是否更新？";
                        showDownloadDialog(mContext, updateInfo);
                    } else {
                        destroy();
                    }
                } catch (Exception e) {
                    LogUtils.e("TAG", e.getMessage(), e);
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                // When an update dialog already exists, the failure leaves it open; otherwise
                // everything is torn down.
                if (dialog == null) {
                    destroy();
                }
                LogUtils.e("TAG", e.getMessage(), e);
            }
        });
    }



    // 显示下载数据对话框
    private void showDownloadDialog(Activity context, String updateInfo) {
        if (pBar != null && pBar.isShowing()) {
            pBar.dismiss();
        }
        if (failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();
        }
        // An update dialog that is still showing is reused, so two are never stacked.
        if (dialog == null || !dialog.isShowing()){

            // The dialog shows the version the server named and the update text worked out from it.
            RespFeature feature = new RespFeature();
            feature.setInfo(updateInfo);
            RespUpdateBean bean = new RespUpdateBean();
            bean.setLatest_version(newVerName);
            bean.setVersion_size("");
            bean.setFeatures(Collections.singletonList(feature));

            dialog = new UpdateDialog.Bulider().createDialog(context)
                    .fillInfo(bean)
                    .setCancelable(false)
                    .setUpgradeBtn("马上更新", new UpdateDialog.OnUpgradeNowListener() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                            downApk();
                        }
                    })
                    .build();

        }
    }

    /**
     * @Fields : 显示失败对话框
     *
     */
    private void showDownloadFailDialog() {
        if (failDialog == null || !failDialog.isShowing()){
            failDialog = new CustomDialog.Builder()
                    .createDialog(context)
                    .setMsg("下载失败")
                    .setCancelable(false)
                    .setConfirmbutton("重新下载", new CustomDialog.OnConfirmbuttonClick() {
                        @Override
                        public void onClick() {
                            // Without a connection, as NetworkUtils reports it, the retry click is
                            // ignored and the dialog remains.
                            if(NetworkUtils.isConnected()){
                                failDialog.dismiss();
                                downApk();
                            }
                        }
                    })
                    .setCancelmbutton("关闭应用", new CustomDialog.OnCancelbuttonClick() {
                        @Override
                        public void onClick() {
                            failDialog.dismiss();
                            context.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    })
                    .build();
        }

    }



    /**
     * Reads the version of packageName, not the caller's own package, and returns an empty string
     * when that package is missing.
     */
    public String getVerName() {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("tag", e.getMessage());
        }
        return verName;
    }

    public int getVerCode() {
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(
                    packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("TAG", e.getMessage());
        }
        return verCode;
    }


    private void downApk() {
        // A fresh ProgressDialog on context is made for each attempt; onStartDownload is what
        // displays it.
        pBar = new ProgressDialog(context);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setTitle("正在下载...");
        pBar.setCancelable(false);
        pBar.setCanceledOnTouchOutside(false);

        StringBuffer sb = new StringBuffer();
        sb.append(downloadUrl);
        // The same UPDATE_SAVENAME forms the end of the URL and the local file name, so installApk
        // can locate the file through getDownloadDir.
        sb.append(UPDATE_SAVENAME);

        LogUtils.d("TAG", "downFile: " + sb);


        OkHttpUtils.getInstance().downFile(sb.toString(), PathController.APKPath, UPDATE_SAVENAME, new ProgressCallBack() {

            @Override
            public void onStartDownload() {
                if (UpgradeManager.this.pBar != null && !pBar.isShowing()) {
                    UpgradeManager.this.pBar.show();
                }
            }

            @Override
            public void onProgress(long total, float progress) {
                // progress is the downloaded fraction: with total 10485760 and progress 0.25 the
                // label reads "2.50M/10.00M" and the bar sits at 2621440 of 10485760.
                float progressMB = total * progress / 1024 / 1024;
                float totalM = (float) total / 1024 / 1024;
                UpgradeManager.this.pBar.setMax((int) total);
                UpgradeManager.this.pBar.setProgress((int) (total * progress));
                UpgradeManager.this.pBar.setProgressNumberFormat(String.format("%.2fM/%.2fM", progressMB, totalM));
            }

            @Override
            public void onCompleteDownload() {
                try {
                    // A failing dismiss is only logged, so installApk still runs.
                    UpgradeManager.this.pBar.dismiss();
                } catch (Exception e) {
                    LogUtils.e("TAG", e.getMessage(), e);
                }
                installApk();
            }

            @Override
            public void onFailed(String str) {
                try {
                    showDownloadFailDialog();
                    UpgradeManager.this.pBar.dismiss();
                } catch (Exception e) {
                    LogUtils.e("TAG", e.getMessage(), e);
                }
            }
        });
    }


    /**
     * True only for a plain name: "v12.apk" is accepted. Null or empty names are rejected, along
     * with "a/v12.apk", names with a backslash, "." and "..".
     */
    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name)
                && name.equals(new File(name).getName())
                && name.indexOf('\\') < 0
                && !".".equals(name)
                && !"..".equals(name);
    }

    /**
     * Places the file in APKPath after trying to create its folders. mkdirs returns false for a
     * folder that already exists as well as on failure, and the File comes back in both cases.
     */
    public static File getDownloadDir(String filename) {
        File file = new File(PathController.APKPath, filename);
        if (!file.getParentFile().mkdirs()) {
            LogUtils.e("test", "Directory not created");
        }

        return file;
    }


    /**
     * Starts the installer with ACTION_VIEW, the package-archive MIME type and NEW_TASK on a file
     * Uri. It then nulls context but keeps the manager.
     */
    void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(getDownloadDir(UPDATE_SAVENAME)), "application/vnd.android.package-archive");
        context.startActivity(intent);
        context = null;
    }

    /**
     * Closes any dialog still showing, nulls the UI fields and the Activity, and clears sInstance,
     * so all state, including UPDATE_SAVENAME, starts over on the next getInstance.
     */
    public void destroy() {
        if (pBar != null && pBar.isShowing()) {
            pBar.dismiss();
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();
        }

        pBar = null;
        dialog = null;
        failDialog = null;
        context = null;
        sInstance = null;

    }
}
