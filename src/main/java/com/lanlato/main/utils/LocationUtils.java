/*
 * Adapts the common module's location helper to a callback that receives the coordinates together
 * with the reverse-geocoded address. The wrapper is a lazily created singleton that holds that
 * helper. Each registered callback is wrapped in an adapter that remembers the latest coordinates.
 */
package com.lanlato.main.utils;

import android.content.Context;
import android.location.Address;

/**
 * 定位：common 的 LocationUtils 取经纬度并反查地址，这里把经纬度随地址一起回调
 */
public class LocationUtils {

    private static volatile LocationUtils sInstance;
    private final com.lanlato.common.utils.LocationUtils location;

    private LocationUtils(Context context) {
        location = com.lanlato.common.utils.LocationUtils.getInstance(context);
    }

    /**
     * The context given on the first call is the one handed to the common helper, and later
     * contexts are ignored.
     */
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
     * 设置回调；已经有定位结果时立即回调一次
     */
    public void setAddressCallback(AddressCallback addressCallback) {
        location.setAddressCallback(new com.lanlato.common.utils.LocationUtils.AddressCallback() {
            // Last values from onGetLocation, reused when the address arrives. Both stay 0.0 if an
            // address comes before any location.
            private double latitude;
            private double longitude;

            @Override
            public void onGetAddress(Address address) {
                addressCallback.onGetAddress(latitude, longitude, address);
            }

            @Override
            public void onGetLocation(double latitude, double longitude) {
                this.latitude = latitude;
                this.longitude = longitude;
                addressCallback.onGetLocation(latitude, longitude);
            }
        });
    }

    /**
     * 移除回调并停止定位更新
     */
    public void cleareAddressCallback() {
        location.cleareAddressCallback();
    }

    public interface AddressCallback {
        void onGetAddress(double latitude, double longitude, Address address);

        void onGetLocation(double latitude, double longitude);
    }
}
