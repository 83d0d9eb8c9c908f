/*
 * Compresses and saves images. imageCompression starts one Luban job per input path and waits
 * until every job has either succeeded or failed. It then gives the callback a list in input
 * order, in which failed images keep their original path. singleCompression handles a single
 * image, skips GIFs and empty paths, and reports an empty path on failure. saveBitmap and
 * bitmap2uri write a Bitmap as a full-quality JPEG named by the current millisecond and return its
 * absolute path or null, while setImage turns a Base64 string back into a Bitmap.
 */
package com.lanlato.main.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.lanlato.common.utils.StaticPath;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.interfaces.ImageCompressionCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class ImageUtils {

    /**
     * 多张压缩
     *
     * @param callback 全部压缩完成后回调，失败的图片保留原路径
     */
    public static void imageCompression(Context context, List<String> paths, ImageCompressionCallback callback) {
        // newPaths is filled only once, after the last job ends. pathMap maps each input path to
        // its result, so the output can be rebuilt in input order whichever job finishes first.
        List<String> newPaths=new ArrayList<>();
        Map<String, String> pathMap = new HashMap<>();
        // Counts finished jobs across both callbacks, and the callback fires when the count
        // reaches paths.size(); an empty list therefore never calls compressionFinish.
        AtomicInteger finished = new AtomicInteger();
        for (String path : paths) {
            Log.e("imageCompression", "path:   " + path + "  ------ " + (new File(path)).length());
            // ignoreBy(300) sets Luban's size threshold for skipping small files, higher than the
            // 100 used by singleCompression.
            Luban.with(context)
                    .load(path)
                    .ignoreBy(300)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e("imageCompression", "newPath:   " + path + "  ------ " + file.length());
                            String absolutePath = file.getAbsolutePath();
                            pathMap.put(path, absolutePath);
                            // Every finished run is counted, so a path listed twice still
                            // counts toward the total of input paths.
                            if (finished.incrementAndGet() == paths.size()) {
                                // Rebuilds the list in input order: for paths [a, b] where b
                                // finished first, newPaths is still [result of a, result of b].
                                for (String p : paths) {
                                    newPaths.add(pathMap.get(p));
                                }
                                callback.compressionFinish(newPaths);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(path + " 压缩失败");
                            // A failed image maps to itself, so the caller still gets exactly one
                            // entry per input and can fall back to the original file.
                            pathMap.put(path, path);
                            if (finished.incrementAndGet() == paths.size()) {
                                for (String p : paths) {
                                    newPaths.add(pathMap.get(p));
                                }
                                callback.compressionFinish(newPaths);
                            }
                        }
                    }).launch();
        }
    }

    /**
     * 鲁班压缩
     *
     * @param callback 压缩后回调
     */
    public static void singleCompression(Context context, String path, ImageCompressionCallback callback) {
        Log.e("压缩之前图片路径", path);
        Luban.with(context)
                .load(path)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false for empty paths and for names ending in ".gif" in any
                        // letter case, which tells Luban to leave those files uncompressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        try {
                            // The output file name is the MD5 digest of the source path written in
                            // base 32, so compressing the same path twice gives the same name.
                            MessageDigest md = MessageDigest.getInstance("MD5");
                            md.update(filePath.getBytes());
                            // Signum 1 makes the digest a positive number, so toString never adds
                            // a minus sign to the name.
                            BigInteger digestValue = new BigInteger(1, md.digest());
                            return digestValue.toString(32);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("imageCompression", "newPath:   " + file + "  ------ " + file.length());
                        String absolutePath = file.getAbsolutePath();
                        callback.singleCompression(absolutePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("鲁班压缩失败", e.toString());
                        // Callers get an empty string rather than the original path and must check
                        // for it before using the result.
                        callback.singleCompression("");
                    }
                }).launch();
    }

    //保存图片到手机
    public static String saveBitmap(Context activity, Bitmap mBitmap) {
        File file;
        try {
            // The folder constant is joined to the name directly, so it must end with a separator;
            // two saves in the same millisecond share one name and the second overwrites the
            // first.
            file = new File(StaticPath.IMAGE_FOLDER + System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                // 父目录的创建
                File fileParent = file.getParentFile();
                fileParent.mkdirs();
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, and JPEG keeps no transparency from the
            // bitmap.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a folder that cannot be created or written, reaches the
            // caller as null.
            return null;
        }
        return file.getAbsolutePath();
    }


    //设置bitmap进行显示
    public static Bitmap setImage(String img) {
        // Base64.decode throws IllegalArgumentException on malformed text, and decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] data = Base64.decode(img, Base64.DEFAULT);
        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        return bm;
    }


    public static String bitmap2uri(Context context, Bitmap bitmap) {

        File cameraPath = context.getExternalCacheDir();
        // Written to the app's external cache directory under the current time in milliseconds.
        File imgFile = new File(cameraPath + File.separator + System.currentTimeMillis() + ".jpg");

        try {
            OutputStream out = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

            // Returns a plain absolute file path, not a content URI.
            return imgFile.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
