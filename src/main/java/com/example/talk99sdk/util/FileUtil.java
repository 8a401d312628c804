/*
 * Builds and creates file locations for an Android app's media and user photos. init sets the
 * static photo folders under a given root, and the user-photo methods read and write "<name>.jpg"
 * there, so init must run before them. The path generators pick a base folder on external storage
 * when it is mounted, or else under the application's files directory from GetApolicationUtil.
 * They then add a media subfolder and a random UUID name with a suffix for the media type,
 * creating directories on the way. createFile maps the TYPE_ constants to these generators and
 * creates the empty file. copyFile and copyDirectory return false on failure and record a reason
 * in MESSAGE.
 */
package com.example.talk99sdk.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class FileUtil {
    /**
     * Accepted by createFile to choose the audio, video or image path generator.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;
    private static final String IMAGE_SUFFIX = ".jpeg";
    private static final String AUDIO_SUFFIX = ".amr";
    private static final String VIDEO_SUFFIX = ".mp4";
    public static final String ANDROID_RESOURCE = "android.resource://";
    public static final String FORESLASH = "/";
    private static final String BASE_PATH = "Talk99";
    private static final String IMAGE_PATH = "Image";
    private static final String AUDIO_PATH = "Audio";
    private static final String DOWNLOAD_PATH = "Download";
    private static final String VIDEO_PATH = "Video";


    private static File chatStoreFolder;
    /**
     * Null until init runs; until then getStoreFolderPath returns null.
     */
    private static File storeFolder;
    /**
     * Set only when storeFolder exists after init's mkdirs, so it can remain null even after init.
     */
    private static File promoterStoreFolder;

    /**
     * Describes the latest copy failure, but not every false return sets it: a failed parent
     * creation or an IO error leaves the previous text.
     */
    private static String MESSAGE = "";

    public static File genEditFile() {
        return getEmptyFile("tietu" + System.currentTimeMillis() + ".jpg");
    }

    public static File getEmptyFile(String name) {
        return null;
    }

    /**
     * The result of mkdirs is ignored, and the exists check passes both for a new folder and for
     * one already present.
     */
    public static void init(File file) {
        storeFolder = new File(file, "photo");
        Log.i("storeFolder", "ss" + storeFolder.getPath());
        storeFolder.mkdirs();
        if (storeFolder.exists()) {
            promoterStoreFolder = new File(storeFolder, "promoter");
            promoterStoreFolder.mkdirs();
        }
        chatStoreFolder = new File(file, "chatpicture");
        chatStoreFolder.mkdirs();
    }

    /**
     * A null photo does nothing, and write or close failures are swallowed. The name is trimmed,
     * so " bob " is stored as "bob.jpg", and an existing file of that name is overwritten.
     */
    public static void storeUserPhoto(String name, int userType, byte[] photo) {
        if (photo != null) {
            // User type 5 goes to the promoter subfolder and every other type to storeFolder;
            // getUserPhoto and existUserPhoto use the same mapping, so lookups find what was
            // stored.
            File file = new File(userType == 5 ? promoterStoreFolder : storeFolder, name.trim() + ".jpg");
            BufferedOutputStream ostream = null;
            try {
                ostream = new BufferedOutputStream(new FileOutputStream(file));
                ostream.write(photo);
                ostream.flush();
            } catch (Exception e) {
            } finally {
                if (ostream != null) {
                    try {
                        ostream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public static Uri getUserPhoto(String name, int userType) {
        File file = new File(userType == 5 ? promoterStoreFolder : storeFolder, name.trim() + ".jpg");
        // Returns null when no photo is stored for that name and type.
        return file.exists() ? Uri.fromFile(file) : null;
    }

    public static boolean existUserPhoto(String name, int userType) {
        return new File(userType == 5 ? promoterStoreFolder : storeFolder, name.trim() + ".jpg").exists();
    }

    public static String getStoreFolderPath() {
        return storeFolder == null ? null : storeFolder.getPath();
    }

    public static String getPromoterStoreFolderPath() {
        return promoterStoreFolder == null ? null : promoterStoreFolder.getPath();
    }

    /**
     * Resolves to <external storage>/<package name>/temp. The directory is returned even when
     * creating it fails; the failure is only logged.
     */
    public static File getTempPath(Context context) {
        File file = new File(Environment.getExternalStorageDirectory(), context.getPackageName() + File.separator + "temp");
        boolean failed = false;
        if (!file.exists()) failed = !file.mkdirs();
        if (failed) {
            StringUtil.echoLogs("fail to found storage:" + file.getAbsolutePath());
        }
        return file;
    }

    /**
     * Gives a random .jpeg path under the Image folder through getImagePath; the folders are
     * created but not the file.
     */
    public static File getNewImage(Context context) {
        return new File(getImagePath());
    }

    public static File getNewFile(Context context, String ext) {
        // ext is appended as is, so ".png" gives "<uuid>.png" while "png" gives a name with no
        // dot.
        return new File(getTempPath(context), UUID.randomUUID() + ext);
    }

    public static Uri resIdToUri(Context context, int resourceId) {
        try {
            return Uri.parse(ANDROID_RESOURCE + context.getPackageName() + FORESLASH + resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null or empty path counts as not existing.
     */
    private static boolean isFileExists(String strFile) {
        if (TextUtils.isEmpty(strFile)) {
            return false;
        }
        File f = new File(strFile);
        return f.exists();
    }

    /**
     * Reports failures by returning false rather than throwing.
     */
    public static boolean copyFile(String fromFile, String toFile, boolean rewrite) {
        File source = new File(fromFile);
        if (!source.exists()) {
            MESSAGE = "源文件：" + fromFile + "不存在！";
            return false;
        }
        if (!source.isFile()) {
            MESSAGE = "复制文件失败，源文件：" + fromFile + "不是一个文件！";
            return false;
        }

        File target = new File(toFile);
        if (target.exists()) {
            if (rewrite) {
                // With rewrite, the existing target is deleted and then created again by the
                // output stream below.
                new File(toFile).delete();
            } else {
                MESSAGE = "复制文件失败：目的文件" + toFile + "已存在！";
                return false;
            }
        } else {
            // Missing parent folders are created only when the target is absent; if that fails,
            // false is returned without setting MESSAGE.
            if (!target.getParentFile().exists()) {
                if (target.getParentFile().mkdirs() == false) {
                    return false;
                }
            }
        }

        int byteread = 0;
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            // Copies in 1024-byte chunks, and write uses the count from read, so a 2500-byte file
            // is copied as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            while ((byteread = in.read(buffer)) != -1) {
                out.write(buffer, 0, byteread);
            }
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            // The output is closed before the input; a close failure is only printed, and the
            // result already returned by try or catch stands.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies a directory tree by calling copyFile for files and itself for subdirectories, passing
     * rewrite down to each.
     */
    public static boolean copyDirectory(String fromPath, String toPath, boolean rewrite) {

        File fromFile = new File(fromPath);
        if (!fromFile.exists()) {
            MESSAGE = "复制目录失败：源目录" + fromPath + "不存在！";
            return false;
        }
        if (!fromFile.isDirectory()) {
            MESSAGE = "复制目录失败：" + fromPath + "不是目录！";
            return false;
        }
        // The trailing separator lets child paths be formed by plain concatenation, e.g. "/a/b"
        // plus "x.txt" gives "/a/b/x.txt".
        if (!toPath.endsWith(File.separator)) {
            toPath = toPath + File.separator;
        }
        File toFile = new File(toPath);
        if (toFile.exists()) {
            if (rewrite) {
                new File(toPath).delete();
            } else {
                MESSAGE = "复制目录失败：目的目录" + toPath + "已存在！";
                return false;
            }
        } else {
            // A missing target is created with all its parents; if that fails, false is returned.
            System.out.println("目的目录不存在，准备创建。。。");
            if (!toFile.mkdirs()) {
                System.out.println("复制目录失败：" + "创建目的目录失败！");
                return false;
            }
        }

        boolean flag = true;
        File[] files = fromFile.listFiles();
        // The first failing file or subdirectory stops the loop, and the entries already copied
        // are left in place.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = FileUtil.copyFile(files[i].getAbsolutePath(), toPath
                        + files[i].getName(), rewrite);
                if (!flag)
                    break;
            } else if (files[i].isDirectory()) {
                flag = copyDirectory(files[i].getAbsolutePath(), toPath
                        + files[i].getName(), rewrite);
                if (!flag)
                    break;
            }
        }
        // Overwrites any message set by a nested copy with a summary naming this source and
        // target.
        if (!flag) {
            MESSAGE = "复制目录" + fromPath + "至" + toPath + "失败！";
            return false;
        }
        return true;
    }

    public static boolean sdCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Needs GetApolicationUtil's application to be set when external storage is not mounted. The
     * result of mkdirs is ignored, and the absolute path is returned either way.
     */
    public static String getBaseFilePath() {
        File fatherFile;
        if (sdCardExist()) {
            fatherFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), BASE_PATH);
        } else {
            fatherFile = new File(GetApolicationUtil.getApplication().getFilesDir().getAbsolutePath(), BASE_PATH);
        }
        if (!fatherFile.exists()) {
            fatherFile.mkdirs();
        }
        return fatherFile.getAbsolutePath();
    }

    /**
     * Each call yields a new random name; only the folders are created, not the file.
     */
    public static String getImagePath() {
        File fatherFile = new File(getBaseFilePath(), IMAGE_PATH);
        if (!fatherFile.exists()) {
            fatherFile.mkdirs();
        }
        File imageFile = new File(fatherFile, UUID.randomUUID() + IMAGE_SUFFIX);
        StringUtil.echoLogs("图片文件的路径：" + imageFile.getAbsolutePath());
        return imageFile.getAbsolutePath();
    }

    /**
     * Same as getImagePath, but returns the File instead of its path.
     */
    public static File getCodePath() {
        File fatherFile = new File(getBaseFilePath(), IMAGE_PATH);
        if (!fatherFile.exists()) {
            fatherFile.mkdirs();
        }
        File imageFile = new File(fatherFile, UUID.randomUUID() + IMAGE_SUFFIX);
        StringUtil.echoLogs("图片文件的路径：" + imageFile.getAbsolutePath());
        return imageFile;
    }

    public static String getAudioPath() {
        File fatherFile = new File(getBaseFilePath(), AUDIO_PATH);
        if (!fatherFile.exists()) {
            fatherFile.mkdirs();
        }
        // Audio files get the .amr suffix under the Audio folder.
        File audioFile = new File(fatherFile, UUID.randomUUID() + AUDIO_SUFFIX);
        StringUtil.echoLogs("音频文件的路径：" + audioFile.getAbsolutePath());
        return audioFile.getAbsolutePath();
    }

    public static String getVideoPath() {
        File fatherFile = new File(getBaseFilePath(), VIDEO_PATH);
        if (!fatherFile.exists()) {
            fatherFile.mkdirs();
        }
        File audioFile = new File(fatherFile, UUID.randomUUID() + VIDEO_SUFFIX);
        StringUtil.echoLogs("视频文件的路径：" + audioFile.getAbsolutePath());
        return audioFile.getAbsolutePath();
    }


    /**
     * Returns the Download folder itself rather than a file inside it.
     */
    public static String getDownloadPath() {
        File fatherFile = new File(getBaseFilePath(), DOWNLOAD_PATH);
        if (!fatherFile.exists()) {
            fatherFile.mkdirs();
        }
        StringUtil.echoLogs("视频文件的文件夹路径：" + fatherFile.getAbsolutePath());
        return fatherFile.getAbsolutePath();
    }

    /**
     * Type 1 maps to an image, 2 to audio and 3 to video. A createNewFile failure is only printed,
     * and the File is still returned.
     */
    public static File createFile(int type) {
        File file = null;
        switch (type) {
            case TYPE_AUDIO:
                file = new File(getAudioPath());
                break;
            case TYPE_VIDEO:
                file = new File(getVideoPath());
                break;
            case TYPE_IMAGE:
                file = new File(getImagePath());
                break;
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 存到 Image 文件夹下
     */
    public static String getDynamicBackImagePath(String fileName) {
        File fatherFile = new File(getBaseFilePath(), IMAGE_PATH);
        if (!fatherFile.exists()) {
            fatherFile.mkdirs();
        }
        // Uses the given name instead of a UUID, so the same fileName always gives the same path,
        // e.g. "bg" gives ".../Image/bg.jpeg".
        File imageFile = new File(fatherFile, fileName + IMAGE_SUFFIX);
        StringUtil.echoLogs("图片文件的路径：" + imageFile.getAbsolutePath());
        return imageFile.getAbsolutePath();
    }
}
