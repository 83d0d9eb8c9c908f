// Replacement: XXPermissions (com.hjq.permissions), own code on Android's runtime permission API.
package com.hjq.permissions;

import android.Manifest;

/**
 * 权限常量。
 */
public final class Permission {

    private Permission() {
    }

    public static final class Group {

        private Group() {
        }

        /** 通讯录权限组：读写联系人 */
        public static final String[] CONTACTS = new String[]{
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS};
    }
}
