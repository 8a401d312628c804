/*
 * Exposes the apmFixGain1 and apmFixGain2 settings, both fixed at 1.0f, through hasSetting and
 * getSetting. The values are returned only while the mode given to setMode is 1 or 3; in any other
 * mode getSetting returns null, even for a known name.
 */
package com.netease.nrtc.config.builtin;

import com.netease.nrtc.config.ConfigKeys;

import java.util.HashMap;
import java.util.Map;

public class ApmGainItem extends CompatItem {

    private GainTable gains = new GainTable();

    public ApmGainItem(ConfigSource configSource) {
        super(configSource);
        setup();
    }

    @Override
    public boolean hasSetting(String name) {
        // This is true for both gain keys in every mode, so a caller can see hasSetting return
        // true while getSetting returns null.
        if (gains.containsGain(name)) {
            return true;
        }
        return false;
    }

    @Override
    public Object getSetting(String name) {
        if (gains.containsGain(name)) {
            return gains.getGain(name);
        }
        return null;
    }

    public void setMode(int mode) {
        gains.mode = mode;
    }

    public void setup() {
    }

    private static class GainTable {

        private Map<String, Object> gainValues = new HashMap<>();
        /**
         * Starts at 0, which keeps getGain returning null until setMode sets 1 or 3. For example,
         * after setMode(3), apmFixGain1 yields 1.0f.
         */
        private int mode;

        GainTable() {
            gainValues.put(ConfigKeys.apmFixGain1.key, 1.0f);
            gainValues.put(ConfigKeys.apmFixGain2.key, 1.0f);
        }

        boolean containsGain(String name) {
            return gainValues.containsKey(name);
        }

        // gains only apply in modes 1 and 3
        private boolean isModeEnabled() {
            return mode == 1 || mode == 3;
        }

        Object getGain(String name) {
            return isModeEnabled() ? gainValues.get(name) : null;
        }
    }
}
