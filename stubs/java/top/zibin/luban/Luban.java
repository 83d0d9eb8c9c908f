// Replacement: Luban (top.zibin.luban), own code on BitmapFactory and Bitmap.compress.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩。launch() 后在后台线程逐张处理 load 进来的图片：
 * filter 返回 false 或文件不大于 ignoreBy（KB）的，原文件直接交给 onSuccess；
 * 其余按 inSampleSize 缩到长边不超过 MAX_SIDE 像素、按 EXIF 方向转正，再以 JPEG（质量 QUALITY）
 * 写到缓存目录 luban 下（setFocusAlpha(true) 且图片带透明通道时写 PNG），文件名由 OnRenameListener 给出。
 * onStart、onSuccess、onError 都在主线程回调。
 */
public class Luban {

    /**
     * A fixed long-side cap with power-of-two sampling, unlike Luban, which picks its sample size
     * from the image's proportions; e.g. a 4000×3000 photo gives sample 4 here (4000, then 2000,
     * are over 1920) and decodes to 1000×750.
     */
    private static final int MAX_SIDE = 1920;
    /**
     * Luban itself writes at quality 60.
     */
    private static final int QUALITY = 75;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreByKb = 100;
        private boolean focusAlpha;
        private CompressionPredicate predicate;
        private OnRenameListener renameListener;
        private OnCompressListener compressListener;
        private final Handler handler = new Handler(Looper.getMainLooper());

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        /**
         * 不大于 size KB 的图片不压缩。
         */
        public Builder ignoreBy(int size) {
            ignoreByKb = size;
            return this;
        }

        /**
         * 是否保留透明通道（保留时带透明的图片压成 PNG）。
         */
        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            renameListener = listener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            compressListener = listener;
            return this;
        }

        public void launch() {
            final List<String> list = new ArrayList<>(paths);
            handler.post(() -> {
                if (compressListener != null) {
                    compressListener.onStart();
                }
            });
            new Thread(() -> {
                for (String path : list) {
                    try {
                        final File result = compress(path);
                        handler.post(() -> {
                            if (compressListener != null) {
                                compressListener.onSuccess(result);
                            }
                        });
                    } catch (final Throwable e) {
                        handler.post(() -> {
                            if (compressListener != null) {
                                compressListener.onError(e);
                            }
                        });
                    }
                }
            }, "Luban").start();
        }

        private File compress(String path) throws IOException {
            File source = new File(path);
            if (predicate != null && !predicate.apply(path)) {
                return source;
            }
            if (!source.isFile()) {
                throw new IOException("No such file: " + path);
            }
            if (source.length() <= ignoreByKb * 1024L) {
                return source;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("Not an image: " + path);
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode: " + path);
            }
            int degrees = readDegrees(path);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) {
                    bitmap.recycle();
                    bitmap = rotated;
                }
            }

            boolean png = focusAlpha && bitmap.hasAlpha();
            File dir = new File(context.getCacheDir(), "luban");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            String name = renameListener != null ? renameListener.rename(path) : null;
            if (TextUtils.isEmpty(name)) {
                name = "luban_" + System.currentTimeMillis() + (png ? ".png" : ".jpg");
            }
            File target = new File(dir, name);
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }

        private static int readDegrees(String path) {
            try {
                int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }
    }
}
