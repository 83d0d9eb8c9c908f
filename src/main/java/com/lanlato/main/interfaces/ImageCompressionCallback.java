package com.lanlato.main.interfaces;

import java.util.List;

/**
 * singleCompression fires for each image, and compressionFinish delivers the full list of paths.
 */
public interface ImageCompressionCallback {
    /**
     * @param filePath 单张图片压缩完成时回调
     */
    void singleCompression(String filePath);

    /**
     * @param filePath 全部图片压缩完成时回调
     */
    void compressionFinish(List<String> filePath);
}
