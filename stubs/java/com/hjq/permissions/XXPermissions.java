// Replacement: XXPermissions (com.hjq.permissions), own code on Android's runtime permission API.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 通过 Android 的运行时权限 API 申请权限。
 * 已全部授予时直接回调 onGranted(全部, true)；否则由一个不带界面的 Fragment 挂到 Activity 上调用
 * requestPermissions，结果出来后：有授予的回调 onGranted(已授予, 是否全部)，有拒绝的回调
 * onDenied(被拒绝, 是否有永久拒绝)，然后移除该 Fragment。
 * context 不属于任何 Activity 时无法弹框，未授予的权限直接按拒绝回调。
 */
public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
        return this;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            // Every permission goes through checkSelfPermission, unlike the library, which checks
            // special permissions such as SYSTEM_ALERT_WINDOW through their own system APIs.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (!granted.isEmpty()) {
                callback.onGranted(granted, false);
            }
            callback.onDenied(denied, false);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.setRequest(new ArrayList<>(permissions), denied, callback);
        activity.getFragmentManager().beginTransaction().add(fragment, PermissionFragment.TAG).commitAllowingStateLoss();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 不带界面的 Fragment：挂上后申请权限，拿到结果后回调并把自己移除。
     */
    public static final class PermissionFragment extends Fragment {

        static final String TAG = "XXPermissions";
        private static final int REQUEST_CODE = 1024;

        private List<String> all = Collections.emptyList();
        private List<String> toRequest = Collections.emptyList();
        private OnPermissionCallback callback;
        private boolean requested;

        void setRequest(List<String> all, List<String> toRequest, OnPermissionCallback callback) {
            this.all = all;
            this.toRequest = toRequest;
            this.callback = callback;
        }

        @Override
        public void onResume() {
            super.onResume();
            // 重建后的 Fragment 没有回调，直接移除
            if (callback == null) {
                detach();
                return;
            }
            if (!requested) {
                requested = true;
                // All missing permissions go to requestPermissions, including special ones that
                // the library instead sends to their system settings page.
                requestPermissions(toRequest.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            OnPermissionCallback cb = callback;
            callback = null;
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> asked = Arrays.asList(permissions);
            for (String permission : all) {
                int index = asked.indexOf(permission);
                boolean ok = index >= 0 && index < grantResults.length
                        ? grantResults[index] == PackageManager.PERMISSION_GRANTED
                        : isGranted(getActivity(), permission);
                if (ok) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            boolean never = false;
            for (String permission : denied) {
                if (!shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                    break;
                }
            }
            detach();
            if (!granted.isEmpty()) {
                cb.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                cb.onDenied(denied, never);
            }
        }

        private void detach() {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
