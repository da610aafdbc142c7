/*
 * start picks the network provider when it is on and GPS otherwise, arms a main-thread timeout and
 * requests updates. Whichever comes first, a fix or the timeout, goes through onLocationChanged,
 * which stops both before the address lookup, so one start reports at most once. stop can be
 * called at any time, for example when the owner's view goes away, and it drops the pending
 * request and timeout.
 */
package com.solrino.logistics.carmodule.car;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.solrino.chake.library.utils.ToastUtils;

import java.util.List;

/**
 * One position fix through the framework LocationManager, with its address from Geocoder, for the
 * "send position" action of the delivery list and details. The caller holds the location
 * permission before start(). Without a fix within TIMEOUT it toasts and reports nothing; a fix
 * whose address can't be had (no Geocoder backend) is reported with an empty address.
 */
public class CarLocation implements LocationListener {
    /**
     * Fine location comes first: isGranted and granted only look at index 0.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Time to wait for a fix, in milliseconds (20 s).
     */
    private static final long TIMEOUT = 20000;

    public interface OnLocatedListener {
        void onLocated(Location location, String address);
    }

    private final Context mContext;
    private final OnLocatedListener mListener;
    /**
     * Main-looper handler, so the timeout runs on the same thread that updates are delivered on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationManager mManager;
    /**
     * The timeout reports a null fix, which onLocationChanged turns into the failure toast.
     */
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            onLocationChanged((Location) null);
        }
    };

    public CarLocation(Context context, OnLocatedListener listener) {
        mContext = context;
        mListener = listener;
    }

    public static boolean isGranted(Context context) {
        // Only fine location is checked, so a grant of coarse location alone counts as not
        // granted.
        return ContextCompat.checkSelfPermission(context, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the location request was granted; otherwise tells the user nothing can be sent. */
    public static boolean granted(int[] grantResults) {
        // An empty result array, as from an interrupted request, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ToastUtils.showShortSafe("请开启定位权限,否则无法发送位置");
        return false;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        // Clears any earlier request and timeout, so calling start twice never leaves two running.
        stop();
        mManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Example: network off and GPS on picks GPS; both off also picks GPS, which then fails the
        // check below.
        String provider = mManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        if (!mManager.isProviderEnabled(provider)) {
            // Fails at once instead of waiting for the timeout.
            onLocationChanged((Location) null);
            return;
        }
        // The timeout is armed before updates are requested, so it is already pending by the time
        // any fix can arrive.
        mHandler.postDelayed(mTimeout, TIMEOUT);
        // Zero minimum time and distance ask for the first fix as soon as possible; the Looper
        // argument delivers it on the main thread.
        mManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
    }

    public void stop() {
        mHandler.removeCallbacks(mTimeout);
        if (mManager != null) {
            mManager.removeUpdates(this);
            mManager = null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stopped first so that later fixes and the timeout cannot report again.
        stop();
        String address = null;
        if (location != null) {
            try {
                // Geocoder lookup is synchronous and runs on the calling thread, here the main
                // thread; with no backend or network it throws, which the catch below absorbs,
                // leaving address null.
                List<Address> list = new Geocoder(mContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    // Address lines are joined with no separator, from index 0 up to
                    // getMaxAddressLineIndex, which is -1 when there are none, giving an empty
                    // string.
                    for (int i = 0; i <= list.get(0).getMaxAddressLineIndex(); i++) sb.append(list.get(0).getAddressLine(i));
                    address = sb.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (location == null) {
            ToastUtils.showShortSafe("未能获取当前位置，请检查定位设置后重试");
        } else {
            mListener.onLocated(location, address == null ? "" : address);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
