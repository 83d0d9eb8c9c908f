// Stand-in: HMS ML client helper for equals/hashCode.
package com.huawei.hms.mlsdk.internal.client;

import java.util.Arrays;

/**
 * equals/hashCode 的小工具。
 */
public final class Objects {

    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hashCode(Object... values) {
        return Arrays.hashCode(values);
    }
}
