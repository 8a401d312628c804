/*
 * Checks how ConfigKeys.resolve turns raw values into the type each key declares, returning null
 * for anything it cannot coerce, for unknown keys and for null input. A second test covers keys
 * limited to a set of allowed values, and profile maps whose entries are resolved one by one. The
 * third test goes through ConfigStore, which is static and shared by every test in the run. That
 * is why tearDown removes audioMode after each test.
 */
package com.netease.nrtc.config;

import android.app.Application;

import com.netease.nrtc.config.store.ConfigStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigKeysTest {

    @After
    public void tearDown() {
        // ConfigStore is static, so a value put here would still be there in the next test unless
        // removed.
        ConfigStore.remove(ConfigKeys.audioMode);
    }

    @Test
    public void eachValueTypeCoercesValidValuesAndRefusesOthers() {
        assertEquals(2, ConfigKeys.resolve("audio.ns.level", "2"));
        // A double with no fractional part is accepted as an integer key's value; 2.5 on the next
        // line is not.
        assertEquals(3, ConfigKeys.resolve("audio.ns.level", 3.0));
        assertNull(ConfigKeys.resolve("audio.ns.level", 2.5));
        assertNull(ConfigKeys.resolve("audio.ns.level", "two"));
        assertEquals(0.5f, ConfigKeys.resolve("audio.aec.nonlinear", "0.5"));
        // The string parses as a float, but NaN is still refused.
        assertNull(ConfigKeys.resolve("audio.aec.nonlinear", "NaN"));
        assertEquals(true, ConfigKeys.resolve("video.hw_decoder.texture", "TRUE"));
        // Boolean keys accept strings of any case but not the number 1.
        assertNull(ConfigKeys.resolve("video.hw_decoder.texture", 1));
        assertEquals("turn:a", ConfigKeys.resolve("net.server.turn", "turn:a"));
        assertNull(ConfigKeys.resolve("net.server.turn", 5));
        // JSON keys take a string and return a parsed JSONObject; malformed JSON resolves to null.
        assertEquals(1, ((JSONObject) ConfigKeys.resolve("video.h264.hw_encoder.params", "{\"a\":1}")).optInt("a"));
        assertNull(ConfigKeys.resolve("video.h264.hw_encoder.params", "{oops"));
        // A List of strings comes back as a String array.
        assertArrayEquals(new String[]{"audio/flac"},
                (String[]) ConfigKeys.resolve("audio.decoder.mime.blacklist", Arrays.asList("audio/flac")));
        // The whole value is refused when any element is not a string.
        assertNull(ConfigKeys.resolve("audio.decoder.mime.blacklist", new Object[]{"a", 1}));
        assertNull(ConfigKeys.resolve("no.such.key", "x"));
        assertNull(ConfigKeys.resolve("audio.ns.level", null));
    }

    @Test
    public void allowedValuesAndCollectionEntriesAreChecked() {
        assertEquals("opus", ConfigKeys.resolve("audio.codec", "opus"));
        // The codec key only accepts listed values, and "aac" is not one of them.
        assertNull(ConfigKeys.resolve("audio.codec", "aac"));
        // audio.mode accepts negative numbers such as -2 but refuses 4.
        assertEquals(-2, ConfigKeys.resolve("audio.mode", "-2"));
        assertNull(ConfigKeys.resolve("audio.mode", 4));

        Map<String, Object> profile = new HashMap<>();
        profile.put("audio.mode", "2");
        profile.put("audio.recorder.source", 42);
        profile.put("no.such.key", 1);
        // Each entry of the profile is resolved on its own: "2" becomes 2, the out-of-range
        // recorder source 42 and the unknown key are dropped, and the valid entry stays.
        assertEquals(java.util.Collections.singletonMap("audio.mode", 2), ConfigKeys.resolve("audio.profile.voip", profile));
        // A profile must be a Map; a string in key=value form is not parsed.
        assertNull(ConfigKeys.resolve("audio.profile.voip", "audio.mode=2"));
    }

    @Test
    public void theStoreKeepsOnlyValidatedValues() {
        assertTrue(ConfigStore.put(ConfigKeys.audioMode, "3"));
        // A refused put returns false and leaves the earlier 3 in place.
        assertFalse(ConfigStore.put(ConfigKeys.audioMode, "9"));
        assertEquals(3, ConfigStore.get(ConfigKeys.audioMode));
        ConfigStore.remove(ConfigKeys.audioMode);
        assertFalse(ConfigStore.contains(ConfigKeys.audioMode));
        // the built-in device fixes answer for keys the application did not set
        assertEquals(false, ConfigStore.get(ConfigKeys.openslesBlacklist));
    }
}
