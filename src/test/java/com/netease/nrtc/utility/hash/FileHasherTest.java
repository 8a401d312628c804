/*
 * Checks that FileHasher.computeFileMd5 returns the lowercase hex MD5 of a file's bytes, and
 * returns null for a path that cannot be read.
 */
package com.netease.nrtc.utility.hash;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileHasherTest {

    @Test
    public void md5OfAFileOrNullWhenUnreadable() throws Exception {
        File file = File.createTempFile("md5", ".txt");
        // The temp file is removed when the JVM exits.
        file.deleteOnExit();
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.US_ASCII));
        // The expected value is the standard MD5 of the three ASCII bytes "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileHasher.computeFileMd5(file.getPath()));
        // A missing file gives null rather than an exception.
        assertNull(FileHasher.computeFileMd5(file.getPath() + ".missing"));
    }
}
