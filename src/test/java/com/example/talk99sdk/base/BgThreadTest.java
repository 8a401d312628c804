package com.example.talk99sdk.base;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;

public class BgThreadTest {
    /** Run by the test in a JVM that sees one processor: makes a background task. */
    public static void main(String[] args) {
        new BgThread() {
            @Override
            public void doTask() {
            }
        };
    }

    @Test
    public void aTaskCanBeMadeOnADeviceWithOneProcessor() throws Exception {
        // The processor count cannot change in a running JVM, so a new one starts on the same
        // classpath.
        Process jvm = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-XX:ActiveProcessorCount=1", "-cp", System.getProperty("java.class.path"), BgThreadTest.class.getName())
                .inheritIO().start();
        assertEquals(0, jvm.waitFor());
    }
}
