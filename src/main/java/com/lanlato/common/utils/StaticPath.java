/*
 * Builds four folder paths under external storage from string resources and makes sure each one
 * exists as a directory. init must run before the static path fields are read, because they stay
 * null until then. IMAGE_FOLDER and CAMERA_FOLDER sit inside DEFAULT_FOLDER, so DEFAULT_FOLDER is
 * created first.
 */
package com.lanlato.common.utils;

import android.content.Context;
import android.os.Environment;

import com.lanlato.common.R;
import com.lanlato.common.http.HttpClient;

import java.io.File;

public class StaticPath {
    private static StaticPath instance;
    public static String DEFAULT_FOLDER;
    public static String TEMP_FOLDER;
    public static String IMAGE_FOLDER;
    public static String CAMERA_FOLDER;


    private StaticPath() {
    }

    public static StaticPath getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new StaticPath();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Every path ends with a separator, so callers can append a file name directly.
        String cardPath = Environment.getExternalStorageDirectory() + File.separator;
        DEFAULT_FOLDER = cardPath + context.getResources().getString(R.string.default_folder) +
                File.separator;
        createFolder(DEFAULT_FOLDER);
        TEMP_FOLDER = cardPath + context.getResources().getString(R.string.temp_folder) +
                File.separator;
        createFolder(TEMP_FOLDER);
        IMAGE_FOLDER = DEFAULT_FOLDER + context.getResources().getString(R.string.tmp_image) +
                File.separator;
        createFolder(IMAGE_FOLDER);
         CAMERA_FOLDER = DEFAULT_FOLDER + context.getResources().getString(R.string.camera_folder) +
                 File.separator;
        createFolder(CAMERA_FOLDER);
    }

    private void createFolder(String folderPath) {
        File file = new File(folderPath);
        // A plain file at the folder path is deleted and replaced by a directory; mkdir creates
        // only the last level, which is why init creates parents before children.
        if (!file.exists()) {
            file.mkdir();
        } else {
            if (file.isFile()) {
                file.delete();
                file.mkdir();
            }
        }
    }

}
