// Replacement: Luban (top.zibin.luban), own code on BitmapFactory and Bitmap.compress.
package top.zibin.luban;

/**
 * 给压缩结果起文件名（原样使用返回值），返回空时用默认名。
 */
public interface OnRenameListener {
    String rename(String filePath);
}
