// Stand-in: HMS ML cache key: an application key paired with analyzer options.
package com.huawei.hms.mlsdk.common;

import com.huawei.hms.mlsdk.internal.client.Objects;

/**
 * 以应用的唯一键和分析器选项作为缓存键，两者都相等时相等。
 */
public final class AppSettingHolder<T> {

    private final String appKey;

    private final T setting;

    private AppSettingHolder(String appKey, T setting) {
        this.appKey = appKey;
        this.setting = setting;
    }

    public static <T> AppSettingHolder<T> create(String appKey, T setting) {
        return new AppSettingHolder<>(appKey, setting);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AppSettingHolder)) {
            return false;
        }
        AppSettingHolder<?> another = (AppSettingHolder<?>) object;
        return Objects.equal(appKey, another.appKey) && Objects.equal(setting, another.setting);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(appKey, setting);
    }
}
