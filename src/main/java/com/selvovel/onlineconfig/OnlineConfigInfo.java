/*
 * Keeps one downloaded config per name as a file named name, separator, version and postfix in the
 * manager's directory, and reads the version back out of that file name. storeDataToFile deletes
 * every earlier file for the name before writing, so at most one file per name is left and
 * getStoredConfigInfo can take the first match it lists. The manager and updater build instances,
 * fill in the version, and then either store data or look up what is already on disk.
 */
package com.selvovel.onlineconfig;

import android.text.TextUtils;
import android.util.Log;

import com.selvovel.utils.basic.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

public class OnlineConfigInfo {
    private static final String TAG = "OnlineConfigInfo";
    private static final boolean DEBUG = true;
    public static final String FILE_POSTFIX = ".config";
    public static final String FEATURE_ID_AND_DATA_FINGERPRINT_SEPARATOR = "_#_";

    public final String mName;
    /**
     * Stays empty until a file is found or written; storeDataToFile treats an empty value as a
     * request to derive the path from mName and mVersion.
     */
    public String mFilePath = "";
    int mVersion = 0;

    /**
     * Returns null when the directory, a matching regular file or a parsable version is missing,
     * or when checkBuiltInVersion is set and the stored version is older than the built-in one.
     */
    public static OnlineConfigInfo getStoredConfigInfo(String name, boolean checkBuiltInVersion) {
        File path = new File(OnlineConfigManager.DIR_PATH);
        File dataFile = null;
        if (path.exists()) {
            // Each name is followed by the separator in the prefix, so "ad" does not match
            // "ads_#_3.config".
            String[] files = path.list(new ConfigFileNameFilter(name));
            if (files != null) {
                for (String f : files) {
                    File file = new File(path, f);
                    if (file.exists() && file.isFile()) {
                        dataFile = file;
                        if (DEBUG) {
                            Log.d(TAG, "[readAdaptData]: Target file: " + file.getName());
                        }
                        break;
                    }
                }
            }
        }

        if (dataFile != null) {
            String fn = dataFile.getName();
            if (fn.endsWith(FILE_POSTFIX)) {
                // For "ads_#_12.config" this gives "ads_#_12", which splits into ["ads", "12"],
                // and the last segment, 12, is the version.
                String str = fn.substring(0, fn.length() - FILE_POSTFIX.length());
                String[] segs = str.split(FEATURE_ID_AND_DATA_FINGERPRINT_SEPARATOR);
                String finger = null;
                if (segs != null && segs.length > 0) {
                    finger = segs[segs.length - 1];
                }
                if (!TextUtils.isEmpty(finger)) {
                    try {
                        int ver = Integer.valueOf(finger);
                        // With checkBuiltInVersion set, stored version 3 against built-in 5 falls
                        // through to return null, so the older file is ignored; an equal version
                        // is accepted.
                        if (!checkBuiltInVersion || ver >= OnlineConfigManager.getInstance().getBuiltInConfigVersion(name)) {
                            OnlineConfigInfo ret = new OnlineConfigInfo(name);
                            ret.mFilePath = dataFile.getAbsolutePath();
                            ret.mVersion = ver;
                            return ret;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error parsing version", e);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Deletes every version for the feature id, not just one, and ignores the result of each
     * delete.
     */
    private static void removeAdaptFile(String featureId) {
        File dir = new File(OnlineConfigManager.DIR_PATH);
        if (dir.exists()) {
            String[] files = dir.list(new ConfigFileNameFilter(featureId));
            if (files != null) {
                for (String f : files) {
                    File file = new File(dir, f);
                    file.delete();
                    if (DEBUG) {
                        Log.d(TAG, "[removeAdaptFile]: Delete exsiting file: " + file.getName());
                    }
                }
            }
        }
    }

    static class ConfigFileNameFilter implements FilenameFilter {
        final String mFeatureId;
        public ConfigFileNameFilter(String featureId) {
            mFeatureId = featureId;
        }

        @Override
        public boolean accept(File dir, String filename) {
            return filename.startsWith(mFeatureId + FEATURE_ID_AND_DATA_FINGERPRINT_SEPARATOR);
        }
    }

    /**
     * DIR_PATH already ends with a separator, so name "ads" at version 4 gives DIR_PATH +
     * "ads_#_4.config".
     */
    private static String getConfigFilePath(OnlineConfigInfo config) {
        return OnlineConfigManager.DIR_PATH + config.mName
                + FEATURE_ID_AND_DATA_FINGERPRINT_SEPARATOR + config.mVersion + FILE_POSTFIX;
    }

    /**
     * Canonical paths resolve ".." and links, so a name such as "../x" gives a path outside the
     * directory and returns false; an IOException also counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            // The trailing separator stops a sibling such as ".../files2/a" from matching the base
            // ".../files".
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    OnlineConfigInfo(String name) {
        mName = name;
    }

    void storeDataToFile(byte[] buf) {
        File dirPath = new File(OnlineConfigManager.DIR_PATH);
        String filePath = TextUtils.isEmpty(mFilePath) ? getConfigFilePath(this) : mFilePath;
        if (!isInsideDir(dirPath, new File(filePath))) {
            Log.w(TAG, "[storeDataToFile]: Invalid config name: " + mName);
            return;
        }

        // A new directory holds no old files, so the delete runs only when it already exists; it
        // must come before the write, or the new file would be removed with the old versions.
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        } else {
            removeAdaptFile(mName);
        }

        // mFilePath is set only once the path has passed the check, so a rejected name leaves it
        // unchanged.
        mFilePath = filePath;
        FileUtils.writeByteFile(buf, new File(mFilePath));
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + mName
                + ", " + mVersion + ", " + mFilePath;
    }
}
