/*
 * Derives a fixed identifier by joining ANDROID_ID with several Build fields and hashing the
 * result with SHA-1 into a 40-character lowercase hex string. The same inputs always give the same
 * output, and an empty string is returned if SHA-1 is unavailable.
 */
package com.lanlato.main.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 设备唯一标识：拿不到 IMEI/OAID 时使用，由 ANDROID_ID 和硬件信息生成，同一台设备结果不变
 */
public class DeviceIdUtil {

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes empty, so the joined text never contains "null" from it.
        String deviceInfo = (androidId == null ? "" : androidId)
                + Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return sha1(deviceInfo);
    }

    private static String sha1(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = digest.digest(text.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0..255 so every byte prints as two hex
                // digits; -1 becomes ff.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
