// Stand-in: HMS ML analyzer base class.
package com.huawei.hms.mlsdk.common;

import android.util.SparseArray;

import java.io.IOException;

/**
 * 分析器基类：逐帧分析，结果按键放在 SparseArray 里。
 */
public abstract class MLAnalyzer<T> {

    public abstract SparseArray<T> analyseFrame(MLFrame frame);

    /**
     * 停止分析器。基类不持有资源，子类需要释放时自行覆盖。
     */
    public void stop() throws IOException {
    }
}
