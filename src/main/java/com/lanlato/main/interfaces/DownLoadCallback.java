/*
 * Separate no-argument fail and finish callbacks, so neither carries a reason or a file path.
 */
package com.lanlato.main.interfaces;

public interface DownLoadCallback {

    void downLoadFail();

    void downLoadFinish();
}
