// Replacement: Luban (top.zibin.luban), own code on BitmapFactory and Bitmap.compress.
package top.zibin.luban;

/**
 * 压缩前的过滤条件，apply 返回 false 的图片不压缩，原样交给 onSuccess。
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
