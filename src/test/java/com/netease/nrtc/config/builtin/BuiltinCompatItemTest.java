/*
 * Checks the per-device fixes that BuiltinCompatItem writes into a ConfigSource, and the gains
 * that ApmGainItem adds or removes as its mode changes. fixesFor overwrites the Build fields with
 * reflection before building the item, so each call sees a different device. The asserted values
 * show which blacklists and VoIP profile entries follow from a manufacturer and model.
 */
package com.netease.nrtc.config.builtin;

import android.app.Application;
import android.os.Build;

import com.netease.nrtc.config.ConfigKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuiltinCompatItemTest {

    private static ConfigSource fixesFor(String manufacturer, String model) {
        // Build.MANUFACTURER and MODEL are written before the item is constructed, because the
        // item fills the new source as soon as it is created.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
        ConfigSource source = new ConfigSource();
        new BuiltinCompatItem(source);
        return source;
    }

    @Test
    public void deviceFixesFollowBuild() {
        ConfigSource samsung = fixesFor("samsung", "SM-G900");
        assertEquals(false, samsung.get(ConfigKeys.hwAecBlacklist.key));
        assertEquals(false, samsung.get(ConfigKeys.hwEncoderH264Blacklist.key));
        // A device with no VoIP fixes still gets an empty profile map rather than no entry.
        assertEquals(Collections.emptyMap(), samsung.get(ConfigKeys.voipProfile.key));

        ConfigSource nexus = fixesFor("LGE", "Nexus 4");
        assertEquals(true, nexus.get(ConfigKeys.hwEncoderH264Blacklist.key));
        assertEquals(true, nexus.get(ConfigKeys.hwNsBlacklist.key));

        // On these devices the VoIP profile holds individual overrides: audio mode 2 on one and
        // recorder source 0 on the other.
        Map<?, ?> voip = (Map<?, ?>) fixesFor("Xiaomi", "MI 5").get(ConfigKeys.voipProfile.key);
        assertEquals(2, voip.get(ConfigKeys.audioMode.key));
        voip = (Map<?, ?>) fixesFor("HTC", "HTC_D820u").get(ConfigKeys.voipProfile.key);
        assertEquals(0, voip.get(ConfigKeys.recorderSource.key));
    }

    @Test
    public void apmGainsApplyOnlyInModesOneAndThree() {
        ConfigSource source = new ConfigSource();
        ApmGainItem gains = new ApmGainItem(source);
        // No gains are written until a mode is set.
        assertNull(source.get(ConfigKeys.apmFixGain1.key));
        gains.setMode(3);
        assertEquals(1.0f, source.get(ConfigKeys.apmFixGain1.key));
        assertEquals(1.0f, source.get(ConfigKeys.apmFixGain2.key));
        gains.setMode(2);
        // Changing to mode 2 removes the gains that mode 3 wrote.
        assertNull(source.get(ConfigKeys.apmFixGain2.key));
    }
}
