/* Stand-in for NoHttp's file part of a multipart request (see NoHttp.java in this folder). */
package com.yolanda.nohttp;

import java.io.File;

public class FileBinary {
    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
