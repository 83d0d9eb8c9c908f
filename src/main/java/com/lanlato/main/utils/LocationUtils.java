package com.lanlato.main.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * 系统定位：LocationManager 取经纬度，Geocoder 反查地址，结果通过 AddressCallback 回调
 */
public class LocationUtils {

    private static volatile LocationUtils sInstance;
    private final Context mContext;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AddressCallback addressCallback;
    private Location location;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location newLocation) {
            location = newLocation;
            showLocation();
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
    };

    private LocationUtils(Context context) {
        mContext = context.getApplicationContext();
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    public static LocationUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocationUtils.class) {
                if (sInstance == null) {
                    sInstance = new LocationUtils(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置回调；已经有定位结果时立即回调一次，并重新请求定位更新
     */
    public void setAddressCallback(AddressCallback addressCallback) {
        this.addressCallback = addressCallback;
        if (location != null) {
            showLocation();
        } else {
            getLocation();
        }
    }

    /**
     * 移除回调并停止定位更新
     */
    public void cleareAddressCallback() {
        addressCallback = null;
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @SuppressLint("MissingPermission")
    private void getLocation() {
        if (locationManager == null || !hasPermission()) {
            return;
        }
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider == null) {
            return;
        }
        Location lastKnown = locationManager.getLastKnownLocation(provider);
        if (lastKnown != null) {
            location = lastKnown;
            showLocation();
        }
        // 监视地理位置变化：间隔 5 秒、距离 10 米
        locationManager.requestLocationUpdates(provider, 5000, 10, locationListener, Looper.getMainLooper());
    }

    private boolean hasPermission() {
        return mContext.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || mContext.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 先回调经纬度，再在子线程反查地址后回到主线程回调地址；查不到地址时回调一个空地址
     */
    private void showLocation() {
        final AddressCallback callback = addressCallback;
        final Location current = location;
        if (callback == null || current == null) {
            return;
        }
        final double latitude = current.getLatitude();
        final double longitude = current.getLongitude();
        callback.onGetLocation(latitude, longitude);
        new Thread(() -> {
            Address address = null;
            try {
                Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
                List<Address> result = geocoder.getFromLocation(latitude, longitude, 1);
                if (result != null && !result.isEmpty()) {
                    address = result.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Address finalAddress = address != null ? address : new Address(Locale.getDefault());
            mainHandler.post(() -> {
                // 反查期间回调可能已被移除或更换
                if (addressCallback == callback) {
                    callback.onGetAddress(latitude, longitude, finalAddress);
                }
            });
        }).start();
    }

    public interface AddressCallback {
        void onGetAddress(double latitude, double longitude, Address address);

        void onGetLocation(double latitude, double longitude);
    }
}
