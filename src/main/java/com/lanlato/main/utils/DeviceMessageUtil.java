/*
 * Gathers device, memory, storage and network details, each method querying a system service or a
 * Build field on its own; most string methods fall back to an empty string when a value is
 * unavailable. Some methods take a Context, while others use the application context from
 * CommonAppContext, so those need that context set up before they are called. The network helpers
 * share isWifiConnected, getWifiManager and intToIp. intToIp turns the int addresses from
 * WifiManager and DhcpInfo into dotted text, lowest byte first.
 */
package com.lanlato.main.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lanlato.common.CommonAppContext;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 设备信息：设备上报和登录时提交
 */
public class DeviceMessageUtil {

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Null is turned into an empty string so callers can join the result without checks.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * Android 10 起应用无法读取 IMEI，没有电话权限时同样返回空串
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI(Context context) {
        // Checked before touching TelephonyManager: from Android 10, getDeviceId throws for
        // ordinary apps, and it also throws without READ_PHONE_STATE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // Any failure here, including a SecurityException, yields an empty string.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 按系统构建信息判断是否模拟器
     */
    public static boolean isEmulator(Context context) {
        // Any single match returns true; the checks look for strings found in emulator builds, and
        // test-keys in the fingerprint also counts.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase(Locale.ROOT).contains("vbox")
                || Build.FINGERPRINT.toLowerCase(Locale.ROOT).contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    public static String getDeviceSystem() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * 运营商代码(MCC+MNC)，没有 SIM 卡时为空串
     */
    public static String getSimOperator() {
        // Uses the application context from CommonAppContext, not a Context from the caller.
        TelephonyManager tm = (TelephonyManager) CommonAppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimOperator() == null) {
            return "";
        }
        return tm.getSimOperator();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * 总内存，单位 GB，如 "3.72"
     */
    public static String getTotalMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        // totalMem is in bytes, and dividing by 1024 three times gives GiB; Locale.ROOT keeps "."
        // as the decimal point. Example: 4,000,000,000 bytes gives "3.73".
        return String.format(Locale.ROOT, "%.2f", memoryInfo.totalMem / 1024f / 1024f / 1024f);
    }

    /**
     * 可用内存，带单位，如 "1.25GB"
     */
    public static String getSurplusMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        // Same conversion as getTotalMemory, with "GB" appended.
        return String.format(Locale.ROOT, "%.2f%s", memoryInfo.availMem / 1024f / 1024f / 1024f, "GB");
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Fills memoryInfo in place.
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /**
     * 内部存储总空间，单位 KB
     */
    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Block count times block size in bytes, divided by 1024 into KB, all in long. Example:
        // 1,000,000 blocks of 4096 bytes give 4,000,000 KB.
        return stat.getBlockCountLong() * stat.getBlockSizeLong() / 1024;
    }

    /**
     * 内部存储可用空间，单位 KB
     */
    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Counts only the blocks available to apps.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024;
    }

    /**
     * 字节数转成带单位的文字，如 "52.31GB"
     *
     * @param si          true 按 1000 进位，false 按 1024 进位
     * @param shortFormat true 只保留整数，false 保留两位小数
     */
    public static String formatFileSize(long size, boolean si, boolean shortFormat) {
        int unit = si ? 1000 : 1024;
        String[] units = {"B", "KB", "MB", "GB", "TB", "PB"};
        double value = size;
        int index = 0;
        // Divides until the value is below one unit or PB is reached, so larger values still show
        // in PB, and negative sizes stay in B. Example: 1536 with si false gives "1.50KB", or
        // "2KB" with shortFormat.
        while (value >= unit && index < units.length - 1) {
            value = value / unit;
            index++;
        }
        return String.format(Locale.ROOT, shortFormat ? "%.0f%s" : "%.2f%s", value, units[index]);
    }

    /**
     * 当前网络的 IPv4 地址：WIFI 取 WIFI 地址，移动网络取网卡地址
     */
    public static String getIPAddress(Context context) {
        // The WIFI address is tried first; when not on WIFI, with no WifiManager or with address
        // 0, it falls back to scanning the interfaces.
        if (isWifiConnected(context)) {
            WifiManager wifiManager = getWifiManager();
            if (wifiManager != null) {
                int ip = wifiManager.getConnectionInfo().getIpAddress();
                if (ip != 0) {
                    return intToIp(ip);
                }
            }
        }
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Returns the first IPv4 address that is not loopback, in the order the system
                    // lists interfaces and their addresses.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isWifiEnabled() {
        WifiManager wifiManager = getWifiManager();
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * 已连接 WIFI 的名称(去掉两边引号)
     */
    public static String getWiFiName() {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return "";
        }
        // getSSID wraps the name in double quotes; every quote character is removed, including any
        // inside the name.
        return wifiInfo.getSSID().replace("\"", "");
    }

    /**
     * WIFI 分配的首选 DNS
     */
    public static String getWifiDns() {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null) {
            return "";
        }
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // 0 means no DNS server was assigned.
        if (dhcpInfo == null || dhcpInfo.dns1 == 0) {
            return "";
        }
        return intToIp(dhcpInfo.dns1);
    }

    /**
     * 已连接 WIFI 热点的 MAC(BSSID)
     */
    public static String getConnectedWifiMacAddress(Context context) {
        // Uses the caller's application context, unlike the other WIFI helpers, which use
        // getWifiManager.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
            return "";
        }
        String bssid = wifiManager.getConnectionInfo().getBSSID();
        return bssid == null ? "" : bssid;
    }

    /**
     * 当前网络的 DNS 服务器，多个以逗号分隔
     */
    public static String getDns(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork needs API 23, so older systems get an empty string.
        if (cm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }
        Network network = cm.getActiveNetwork();
        LinkProperties linkProperties = network == null ? null : cm.getLinkProperties(network);
        if (linkProperties == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (InetAddress address : linkProperties.getDnsServers()) {
            // The comma goes only between entries; with no servers the result is an empty string.
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(address.getHostAddress());
        }
        return builder.toString();
    }

    /**
     * 本机网卡的 MAC 地址，取 wlan0，取不到时为空串
     */
    public static String getMacAddress(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only the interface named wlan0 is used; all others are skipped.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                // If wlan0 has no hardware address, an empty string is returned at once and no
                // further interfaces are checked.
                if (mac == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    // %02X: prints each byte as two uppercase hex digits plus a colon; the
                    // trailing colon is removed next.
                    builder.append(String.format("%02X:", b));
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static WifiManager getWifiManager() {
        return (WifiManager) CommonAppContext.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static String intToIp(int ip) {
        // Takes the lowest byte as the first octet, matching the byte order of these int
        // addresses.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
