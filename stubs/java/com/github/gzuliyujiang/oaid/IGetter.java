// Stand-in: OAID device identifier: reports no id.
package com.github.gzuliyujiang.oaid;

/**
 * 取 OAID 的结果回调。
 */
public interface IGetter {

    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
