// Replacement: PictureSelector (com.wildma.pictureselector), own code on Android's camera and gallery intents.
package com.wildma.pictureselector;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 无界面的选图页（清单里给它一个透明主题）。先弹出“拍照 / 从相册选择”，
 * 拍照：申请相机权限后用系统相机拍到 cache/pictures 下的文件（通过 FileProvider，authority 为
 * 包名 + ".fileprovider"）；相册：用 ACTION_PICK 选一张图，按它的类型取扩展名复制到 cache/pictures 下得到本地路径。
 * 成功时 setResult(RESULT_OK, PICTURE_RESULT → PictureBean(路径, Uri))，取消或失败时 RESULT_CANCELED。
 */
public class PictureSelectActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final String STATE_CAMERA_FILE = "camera_file";

    private File cameraFile;

    /**
     * Reads no extras and never crops, unlike the library's selection activity, which can crop the
     * chosen picture with the system crop screen when cropping is asked for.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        openCamera();
                    } else {
                        openGallery();
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> cancel())
                .setOnCancelListener(dialog -> cancel())
                .show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    private File pictureDir() {
        File dir = new File(getCacheDir(), "pictures");
        dir.mkdirs();
        return dir;
    }

    private void openCamera() {
        XXPermissions.with(this).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    cancel();
                    return;
                }
                cameraFile = new File(pictureDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
                Uri uri = FileProvider.getUriForFile(PictureSelectActivity.this,
                        getPackageName() + ".fileprovider", cameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CAMERA);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                cancel();
            }
        });
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            cancel();
            return;
        }
        if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.length() > 0) {
            finishWith(new PictureBean(cameraFile.getAbsolutePath(), Uri.fromFile(cameraFile)));
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
            File file = new File(pictureDir(), "IMG_" + System.currentTimeMillis() + "." + (extension != null ? extension : "jpg"));
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new IOException("Cannot open " + uri);
                }
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } catch (IOException e) {
                cancel();
                return;
            }
            finishWith(new PictureBean(file.getAbsolutePath(), uri));
        } else {
            cancel();
        }
    }

    private void finishWith(PictureBean bean) {
        setResult(RESULT_OK, new Intent().putExtra(PictureSelector.PICTURE_RESULT, bean));
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
