/*
 * Process-wide singleton that holds the registered config names and their listeners, the storage
 * directory, and when configs were last refreshed. init must run first: it sets the context, the
 * request host, the HTTP settings and DIR_PATH, which OnlineConfigInfo uses for every file.
 * checkForUpdate checks the in-progress flag and the interval, then startUpdate runs
 * OnlineConfigUpdater.update on a new thread, saves the time when a result arrives, and calls each
 * listener whose name came back. Built-in versions are read once from an asset and cached.
 */
package com.selvovel.onlineconfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selvovel.httpLib.HttpSDKConfig;
import com.selvovel.utils.basic.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class OnlineConfigManager {
    private static final String TAG = "OnlineConfigManager";
    private static final boolean DEBUG = true;

    /**
     * In milliseconds, compared with the time since the last update; at 0, any elapsed time of at
     * least 1 ms allows an update.
     */
    private static final int UPDATE_INTERVAL = 0;

    /**
     * One listener per config name; registering a name again replaces the earlier listener.
     */
    private ConcurrentHashMap<String, ConfigUpdateListener> mListenermap;

    /**
     * The names sent to the server on each update, kept free of duplicates by registerConfig; the
     * class-level lock in getInstance also synchronizes on this list.
     */
    private final static List<String> DEFAULT_CONFIG_NAMES = new CopyOnWriteArrayList<String>();

    private static OnlineConfigManager sInstance = null;

    private static String LAST_UPDATE_TIME_FILE_NAME_PATH = "";

    private final AtomicBoolean mUpdateInProcess = new AtomicBoolean(false);
    private long mLastUpdateTime = -1;
    private Context mContext;
    private String mHost;
    /**
     * Empty until init runs; it ends with a separator so file names can be appended directly.
     */
    static String DIR_PATH = "";
    private static String BUILD_IN_CONFIG_VERSION_FILE_PATH = "config.ver";

    private ConcurrentHashMap<String, Integer> mBuildInConfigVersionsMap;

    private HttpSDKConfig httpSDKConfig;

    private OnlineConfigManager() {
    }

    /**
     * Double-checked creation: the second null check inside the lock stops two threads that both
     * saw null from each building an instance.
     */
    public static OnlineConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (DEFAULT_CONFIG_NAMES) {
                if (sInstance == null) {
                    sInstance = new OnlineConfigManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * The context is used for the files directory, the assets and the package name in logs.
     */
    public void init(Context context,boolean isDebug,final String appId) {
        mContext = context.getApplicationContext();

        if (isDebug) {
            mHost = "http://develop.commonapi.test.example/gc/getGeneralConfigs";
        } else {
            mHost = "http://commonapi.example/gc/getGeneralConfigs";
        }

        httpSDKConfig = OnlineConfigUpdater.createHttpSDKConfig(context, appId);

        DIR_PATH = mContext.getFilesDir() + File.separator;
        LAST_UPDATE_TIME_FILE_NAME_PATH = DIR_PATH + "last_update_time.config";
    }

    Context getContext() {
        return mContext;
    }

    public HttpSDKConfig getHttpSDKConfig(){
        return httpSDKConfig;
    }

    public String getHttpHost(){
        return mHost;
    }
    /**
     * Empty names and null listeners are ignored.
     */
    public void registerConfig(String configName, ConfigUpdateListener listener) {
        if (!TextUtils.isEmpty(configName) && listener != null) {
            if (mListenermap == null) {
                mListenermap = new ConcurrentHashMap<String, ConfigUpdateListener>();
            }

            mListenermap.put(configName, listener);
            if (!DEFAULT_CONFIG_NAMES.contains(configName)) {
                DEFAULT_CONFIG_NAMES.add(configName);
            }
        }
    }

    /**
     * Removes the listener and drops the name from later update requests; if nothing was ever
     * registered, the map is null and nothing changes.
     */
    public void unregisterConfig(String configName) {
        if (mListenermap != null) {
            for (Iterator<String> iter = mListenermap.keySet().iterator(); iter.hasNext();) {
                String name = iter.next();

                if (configName.equals(name)) {
                    iter.remove();
                }
            }
            DEFAULT_CONFIG_NAMES.remove(configName);
        }
    }

    public void unregisterAllConfig() {
        if (mListenermap != null) {
            mListenermap.clear();
            DEFAULT_CONFIG_NAMES.clear();
        }
    }

    /**
     * Does nothing before init, because mContext is null until then.
     */
    public void checkForUpdate() {
        if (DEBUG) {
            Log.d(TAG, "[checkForUpdate]: Enter..." + (mContext != null ? mContext.getPackageName() : null));
        }
        // This early check only skips some work; startUpdate's compareAndSet is what actually
        // stops two updates running at once.
        if (mUpdateInProcess.get()) {
            if (DEBUG) {
                Log.d(TAG, "[checkForUpdate]: Update already in process..." + mContext.getPackageName());
            }
            return;
        }
        if (mContext != null) {
            if (checkUpdateInterval()) {
                if (DEBUG) {
                    Log.d(TAG, "[checkForUpdate]: Start update..." + mContext.getPackageName());
                }

                startUpdate();
            }
        }
    }

    /**
     * A result below zero means no time has been recorded or the file could not be read, and that
     * always allows an update.
     */
    private boolean checkUpdateInterval() {
        long lastUpdateTime = readLastUpdateTime();
        if (lastUpdateTime < 0) {
            if (DEBUG) {
                Log.d(TAG, "[checkUpdateInterval]: Never updated..." + mContext.getPackageName());
            }
            return true;
        }
        long now = System.currentTimeMillis();
        if (DEBUG) {
            Log.d(TAG, "[checkUpdateInterval]: Time interval: "
                    + ((now - lastUpdateTime) / 1000));
        }

        // now < lastUpdateTime covers a clock that was set back: with last = 1000 and now = 500,
        // the update still runs instead of waiting.
        if (now < lastUpdateTime || now - lastUpdateTime > UPDATE_INTERVAL) {
            return true;
        }

        return false;
    }

    private void startUpdate() {
        // Only the caller that flips the flag from false to true starts a thread; others return at
        // once.
        if (mUpdateInProcess.compareAndSet(false, true)) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (DEBUG) {
                        for (String name : DEFAULT_CONFIG_NAMES) {
                            OnlineConfigInfo info = OnlineConfigInfo.getStoredConfigInfo(name, true);
                            if (info != null) {
                                Log.d(TAG, "[beforeUpdate]: " + info.mName
                                        + ", " + info.mVersion + ", " + info.mFilePath);
                            }
                        }
                    }

                    // A null result means the request or the parse failed; in that case the last
                    // update time is left as it was, so the next check tries again.
                    OnlineConfigInfo[] infos = OnlineConfigUpdater.update(mContext, DEFAULT_CONFIG_NAMES);
                    if (infos != null) {
                        // The time is saved even when the array is empty, which happens when the
                        // server sends a data object that contains no configs.
                        storeLastUpdateTime(System.currentTimeMillis());
                        for (OnlineConfigInfo info : infos) {
                            String name = info.mName;

                            ConfigUpdateListener listener = null;
                            if (mListenermap != null) {
                                listener = mListenermap.get(name);
                            }

                            if (listener != null) {
                                // Each listener is given the version and the path of the file
                                // storeDataToFile wrote.
                                listener.onConfigUpdated(name, info.mVersion, info.mFilePath);
                            }
                        }
                    } else {
                        if (DEBUG) {
                            Log.d(TAG, "[startUpdate]: No thing updated...");
                        }
                    }

                    // The flag is cleared only at the end of the run, so checkForUpdate calls made
                    // while the thread runs are skipped.
                    mUpdateInProcess.set(false);
                }
            };

            new Thread(r).start();
        }
    }

    private synchronized long readLastUpdateTime() {
        // Only values above zero are cached; otherwise the file is read again on each call, and an
        // empty or non-numeric file gives -1.
        if (mLastUpdateTime > 0) {
            return mLastUpdateTime;
        }
        File lastTimeFile = new File(LAST_UPDATE_TIME_FILE_NAME_PATH);
        if (lastTimeFile.exists()) {
            try {
                String strTime = FileUtils.readFileContentAsString(lastTimeFile);
                mLastUpdateTime = Long.valueOf(strTime);
                return mLastUpdateTime;
            } catch (Exception e) {
            }
        }
        return -1;
    }

    private synchronized void storeLastUpdateTime(long time) {
        mLastUpdateTime = time;
        File path = new File(DIR_PATH);
        if (!path.exists()) {
            path.mkdirs();
        }
        FileUtils.writeTextFile(String.valueOf(time), new File(LAST_UPDATE_TIME_FILE_NAME_PATH));
    }

    /**
     * The map is created before loading, so a missing or unreadable asset is not read again and
     * every name then returns 0.
     */
    int getBuiltInConfigVersion(String name) {
        if (mBuildInConfigVersionsMap == null) {
            mBuildInConfigVersionsMap = new ConcurrentHashMap<String, Integer>();
            InputStream is = null;
            InputStreamReader r = null;
            BufferedReader br = null;
            try {
                is = mContext.getAssets().open(BUILD_IN_CONFIG_VERSION_FILE_PATH);
                r = new InputStreamReader(is);
                br = new BufferedReader(r);
                String line = br.readLine();
                while (line != null) {
                    line = line.trim();
                    if (!TextUtils.isEmpty(line)) {
                        // Each line is "name version" split on single spaces; lines with fewer
                        // than two columns are skipped, and a version that is not an integer
                        // throws, which ends loading but keeps the entries read before it.
                        String[] cols = line.split(" ");
                        if (cols != null && cols.length >= 2) {
                            String configName = cols[0].trim();
                            String configVer = cols[1].trim();
                            mBuildInConfigVersionsMap.put(configName, Integer.valueOf(configVer));
                            if (DEBUG) {
                                Log.w(TAG, "Load build in config version for " + configName + " is: " + configVer);
                            }
                        }
                    }
                    line = br.readLine();
                }
            } catch (Exception e) {
                Log.e(TAG, "", e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
                if (r != null) {
                    try {
                        r.close();
                    } catch (Exception e) {
                    }
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        Integer ver = mBuildInConfigVersionsMap.get(name);
        if (DEBUG) {
            Log.w(TAG, "return build in config version for " + name + " is: " + ver);
        }
        // Names not listed in the asset count as version 0.
        return ver != null ? ver : 0;
    }
}
