// Replacement: XXPermissions (com.hjq.permissions), own code on Android's runtime permission API.
package com.hjq.permissions;

import java.util.List;

/**
 * XXPermissions 的结果回调，在主线程调用。
 */
public interface OnPermissionCallback {

    /**
     * @param permissions 已授予的权限
     * @param all         所请求的权限是否全部授予
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions 被拒绝的权限
     * @param never       是否有权限被永久拒绝（系统不会再弹出申请框）
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
