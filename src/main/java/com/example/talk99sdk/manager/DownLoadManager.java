/*
 * Downloads a URL into the given file over HttpURLConnection, streaming 1 KB chunks and reporting
 * the running byte total to a ProgressBar. Returns the file, or null when external storage is not
 * mounted.
 */
package com.example.talk99sdk.manager;

import android.os.Environment;
import android.widget.ProgressBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadManager {

    public static File getFileFromServer(String path, File file, ProgressBar pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // The connect timeout is 5000 ms. The progress maximum comes from Content-Length,
            // which is -1 when the server sends none.
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is        = conn.getInputStream();
            FileOutputStream fos       = null;
            BufferedInputStream bis = null;

            // An existing file is deleted and recreated so that the download starts from an empty
            // file.
            if(file.exists()){
                file.delete();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            fos = new FileOutputStream(file);
            bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total=0;
            // The finally block closes the output stream and both input streams even when a read
            // or write throws, and the exception then propagates to the caller.
            try {
                while ((len =bis.read(buffer))!=-1){
                    fos.write(buffer, 0, len);
                    total+=len;
                    //获取当前下载量
                    pd.setProgress(total);

                }
            } finally {
                fos.close();
                bis.close();
                is.close();
            }
            return file;
        }
        else{
            return null;
        }
    }
}
