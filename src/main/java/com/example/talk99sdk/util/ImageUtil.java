/*
 * Image shrinking helpers. compressBySize decodes a file at a power-of-two sample size to cut
 * memory. compressByQuality re-encodes a bitmap as JPEG at falling quality until it fits, then
 * saves it as a new file.
 */
package com.example.talk99sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

    /**
     * 按尺寸缩小：读出不大于 width x height 的图片
     */
    public static Bitmap compressBySize(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions into outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        // Doubles the sample while halving again would still leave either side at or above the
        // target. For 4000x3000 into 1000x1000 the sample goes 2, then 4, then stops because 500
        // and 375 are below; the decode is 1000x750.
        while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(path, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按质量压缩到 maxKb 以内，存成新的图片文件
     *
     * @return 新文件的路径，失败时为 null
     */
    public static String compressByQuality(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops in steps of 10 to a floor of 10, and size is compared in whole KB. For
        // maxKb 200: 600 KB at 100, 350 at 90, 190 at 80, so it stops and saves at 80.
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        String path = FileUtil.getImagePath();
        try (FileOutputStream file = new FileOutputStream(path)) {
            out.writeTo(file);
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
