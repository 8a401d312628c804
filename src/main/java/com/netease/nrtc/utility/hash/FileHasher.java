/*
 * Computes a file's MD5 digest as a hex string by streaming the file through MessageDigest in
 * 4096-byte chunks.
 */
package com.netease.nrtc.utility.hash;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class FileHasher {
    
    public static String computeFileMd5(String filePath) {
        MessageDigest md;
        BufferedInputStream bis = null;
        byte[] chunk = new byte[4096];
        try {
            md = MessageDigest.getInstance("MD5");
            bis = new BufferedInputStream(new FileInputStream(filePath));
            int len;
            // read returns -1 at end of stream, which ends the loop; an empty file yields the
            // digest of no input.
            while ((len = bis.read(chunk)) > 0) {
                md.update(chunk, 0, len);
            }
            bis.close();
            return com.netease.nrtc.base.codec.HexUtils.toHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream on every path, including after a failure
            // mid-read.
            if(bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
