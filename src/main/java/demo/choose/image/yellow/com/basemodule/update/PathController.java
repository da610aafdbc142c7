/*
 * Builds every storage path the app writes to from the external storage root. The constants are
 * concatenated once, when the class initializes, so assigning a new value to the public path field
 * later does not move them. Each one ends with a slash, so a file name can be appended directly.
 */
package demo.choose.image.yellow.com.basemodule.update;

import android.os.Environment;

/**
 * Description: 所有文件保存路径的控制类
 */
public class PathController {

    public static String path = Environment.getExternalStorageDirectory().toString();

    /**
     * okhttp运行日志路径
     */
    public static final String HttpLogPath = path + "/Android/Uxin_DaiJia/http_log/";
    /**
     * 闪退日志路径
     */
    public static final String CrashLogPath = path + "/Android/Uxin_DaiJia/crash_log/";
    /**
     * 存放照片的目录
     */
    public static final String PhotoPath = path + "/Android/Uxin_DaiJia/pic/";
    /**
     * 测试数据库
     */
    public static final String DBPath = path + "/Android/Uxin_DaiJia/db/";
    /**
     * 应用更新保存路径
     */
    public static final String APKPath = path + "/Android/Uxin_Logistics/apk/";
    /**
     * 上传图片记录日志路径
     */
    public static final String UploadImgLogPath = path + "/Android/Uxin_DaiJia/uploadimg_log/";
}
