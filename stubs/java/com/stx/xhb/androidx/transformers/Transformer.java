// Replacement: XBanner (com.stx.xhb.androidx), own code on androidx ViewPager.
package com.stx.xhb.androidx.transformers;

/**
 * XBanner 的翻页效果。只有 Default：普通的左右滑动，不加额外变换。
 */
public enum Transformer {
    Default
}
