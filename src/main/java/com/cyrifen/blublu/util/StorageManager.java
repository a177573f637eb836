/*
 * Resolves the app's storage directories once and lists image files with their modification times.
 * A double-checked singleton computes a root and a cache directory. When media is mounted these
 * are a Blublu folder on external storage and the external cache; otherwise both are the internal
 * cache. A camera filter folder sits under the root. The paths are static, so the first
 * Application passed to getInstance decides them. createDir builds missing parents recursively,
 * and listImages returns PNG and JPEG files in a folder, sorted by TimedLabel's ordering.
 */
package com.cyrifen.blublu.util;

import android.app.Application;
import android.os.Environment;

import com.cyrifen.blublu.ui.main.camera.model.TimedLabel;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;

public class StorageManager {
    private static String rootPath; // 项目根目录
    private static String cacheDir; // 缓存文件目录
    private static String filterDir; // 滤镜文件目录

    private static StorageManager instance;

    /**
     * Each directory ends in File.separator so names can be appended directly, as filterDir is
     * built from rootPath plus "camera/filter/".
     */
    private StorageManager(Application application) {
        // 初始化应用工作目录和缓存目录
        String sdCardState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdCardState)) {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Blublu" + File.separator;
            cacheDir = application.getExternalCacheDir().getAbsolutePath() + File.separator;

        } else {
            rootPath = application.getCacheDir().getAbsolutePath() + File.separator;
            cacheDir = application.getCacheDir().getAbsolutePath() + File.separator;
        }

        filterDir = rootPath + "camera/filter/";
    }

    public static StorageManager getInstance(Application application) {
        if (instance == null) {
            synchronized (StorageManager.class) {
                if (instance == null) {
                    instance = new StorageManager(application);
                }
            }
        }
        return instance;
    }

    public String getCameraCachePath() {
        return cacheDir + "camera";
    }

    public String getDcimCameraPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
    }

    /**
     * Recursively creates missing parents from the top down before this directory. Returns mkdir's
     * result, so it is false when dir already exists or cannot be made.
     */
    public boolean createDir(File dir) {
        if (! dir.getParentFile().exists()) {
            createDir(dir.getParentFile());
        }

        return dir.mkdir();
    }

    public ArrayList<TimedLabel> listImages(String path) {
        ArrayList<TimedLabel> images = new ArrayList<>();
        File myImage = new File(path);
        // A missing path or a plain file yields an empty list.
        if (myImage.exists() && myImage.isDirectory()) {
            File[] files = myImage.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    String path = pathname.getAbsolutePath();
                    // Extensions are matched case-sensitively on the full path, so a ".JPG" file
                    // is skipped.
                    return path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg");
                }
            });
            TimedLabel image;
            for (File file : files) {
                image = new TimedLabel(file.getAbsolutePath(), file.lastModified());
                images.add(image);
            }
        }
        // The order comes from TimedLabel's compareTo.
        Collections.sort(images);
        return images;
    }
}
