/*
 * Checks that FileUtil.copyFile leaves an existing target untouched and returns false when its
 * overwrite flag is false, and that it replaces the content and returns true when the flag is
 * true. Both files are created in a JUnit TemporaryFolder, so each run starts from fresh files.
 * Contents are written and read back as UTF-8.
 */
package com.example.talk99sdk.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FileUtilTest {
    @Rule
    public final TemporaryFolder dir = new TemporaryFolder();

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void copyFileKeepsAnExistingTargetUnlessToldToRewriteIt() throws Exception {
        File from = dir.newFile("from.txt");
        // newFile creates to.txt, so the target already exists before the first copy is tried.
        File to = dir.newFile("to.txt");
        Files.write(from.toPath(), "新的".getBytes(StandardCharsets.UTF_8));
        Files.write(to.toPath(), "原有".getBytes(StandardCharsets.UTF_8));

        assertFalse(FileUtil.copyFile(from.getPath(), to.getPath(), false));
        assertEquals("原有", read(to));
        assertTrue(FileUtil.copyFile(from.getPath(), to.getPath(), true));
        assertEquals("新的", read(to));
    }
}
