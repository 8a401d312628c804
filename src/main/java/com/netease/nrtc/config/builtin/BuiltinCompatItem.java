/*
 * Builds a table of per-device compatibility overrides from the platform Build fields when
 * constructed, then passes it to the inherited apply. Each helper writes into a shared map; most
 * first write a default and then overwrite it for listed manufacturers or models, so the order of
 * steps inside a helper decides the final value. Audio-mode and recorder-source fixes go into a
 * separate map stored under the voipProfile key. Each top-level entry is then checked through
 * ConfigKeys.resolve and dropped if the result is null.
 */
package com.netease.nrtc.config.builtin;

import android.os.Build;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.config.ConfigKeys;
import com.netease.nrtc.config.spec.ArrayFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BuiltinCompatItem extends CompatItem {

    public BuiltinCompatItem(ConfigSource configSource) {
        super(configSource);
        applyOverrides();
    }

    public void applyOverrides() {
        // Each helper below writes its own distinct key, so the order of these calls does not
        // change the result.
        Map<String, Object> aggregatedFixes = new HashMap<>(16);

        applyAecBlacklist(aggregatedFixes);
        applyNsBlacklist(aggregatedFixes);
        applyAgcBlacklist(aggregatedFixes);
        applyOpenslesBlacklist(aggregatedFixes);
        applyH264EncoderBlacklist(aggregatedFixes);
        applyH264DecoderBlacklist(aggregatedFixes);
        applyMimeBlacklist(aggregatedFixes);

        // The nested map is stored under voipProfile even when no model matched and it is empty,
        // and validation then decides whether it is kept.
        Map<String, Object> voipProfileFixes = new HashMap<>();
        applyAudioMode(voipProfileFixes);
        applyRecorderSource(voipProfileFixes);
        aggregatedFixes.put(ConfigKeys.voipProfile.key, voipProfileFixes);

        // drop entries that fail validation
        Iterator<Map.Entry<String, Object>> iterator = aggregatedFixes.entrySet().iterator();
        // Entries are removed through the iterator because removing from the map directly during
        // the loop can throw ConcurrentModificationException. Only top-level entries are checked;
        // the nested voip map is validated as a single value.
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            Object entryValue = ConfigKeys.resolve(entry.getKey(), entry.getValue());
            if (entryValue == null) {
                Trace.debug("BuiltinCompatItem", "verify fails, discard by key -> " + entry.getKey());
                iterator.remove();
            }
        }
        // The false argument is passed through unchanged; its effect is defined by the inherited
        // apply.
        apply(aggregatedFixes, false);
    }

    private static void applyAecBlacklist(Map<String, Object> aggregatedFixes) {
        // Every manufacturer except one defaults to true, and that one gets false; the match is
        // exact and case-sensitive. The model switch that follows can only force true, so a listed
        // model from that manufacturer still ends with true.
        switch (Build.MANUFACTURER) {
            case "samsung":
                aggregatedFixes.put(ConfigKeys.hwAecBlacklist.key, false);
                break;
            default:
                aggregatedFixes.put(ConfigKeys.hwAecBlacklist.key, true);
                break;
        }

        switch (Build.MODEL) {
            case "MotoG3":
            case "D6503":
            case "ONE A2005":
            case "Lenovo S860e":
                aggregatedFixes.put(ConfigKeys.hwAecBlacklist.key, true);
                break;
            default:
                break;
        }
    }

    private static void applyNsBlacklist(Map<String, Object> aggregatedFixes) {
        // Follows the same default-then-model pattern as applyAecBlacklist: a manufacturer default
        // first, then listed models forced to true.
        switch (Build.MANUFACTURER) {
            case "samsung":
                aggregatedFixes.put(ConfigKeys.hwNsBlacklist.key, false);
                break;
            default:
                aggregatedFixes.put(ConfigKeys.hwNsBlacklist.key, true);
                break;
        }

        switch (Build.MODEL) {
            case "Nexus 10":
            case "Nexus 9":
            case "ONE A2005":
            case "Lenovo S860e":
                aggregatedFixes.put(ConfigKeys.hwNsBlacklist.key, true);
                break;
            default:
                break;
        }
    }

    private static void applyAgcBlacklist(Map<String, Object> aggregatedFixes) {
        // Always false, so the key is present for every device.
        aggregatedFixes.put(ConfigKeys.hwAgcBlacklist.key, false);
    }

    private static void applyRecorderSource(Map<String, Object> aggregatedFixes) {
        // The first match writes 0 and returns. A device that matches neither check gets no
        // recorderSource entry at all, rather than a default.
        if (Build.MODEL.equals("ROB6_QW")) {
            aggregatedFixes.put(ConfigKeys.recorderSource.key, 0);
            return;
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("HTC") && Build.MODEL.equalsIgnoreCase("HTC_D820u")) {
            aggregatedFixes.put(ConfigKeys.recorderSource.key, 0);
            return;
        }
    }

    private static void applyH264EncoderBlacklist(Map<String, Object> aggregatedFixes) {
        // Defaults to false; the listed models switch it to true.
        aggregatedFixes.put(ConfigKeys.hwEncoderH264Blacklist.key, false);

        switch (Build.MODEL) {
            case "SAMSUNG-SGH-I337":
            case "Nexus 7":
            case "Nexus 4":
            case "MI 2S":
                aggregatedFixes.put(ConfigKeys.hwEncoderH264Blacklist.key, true);
                break;
            default:
                break;
        }
    }

    private static void applyH264DecoderBlacklist(Map<String, Object> aggregatedFixes) {
        // Defaults to false; only one listed model switches it to true.
        aggregatedFixes.put(ConfigKeys.hwDecoderH264Blacklist.key, false);

        switch (Build.MODEL) {
            case "HTC 802t":
                aggregatedFixes.put(ConfigKeys.hwDecoderH264Blacklist.key, true);
                break;
            default:
                break;
        }
    }

    private static void applyOpenslesBlacklist(Map<String, Object> aggregatedFixes) {
        aggregatedFixes.put(ConfigKeys.openslesBlacklist.key, false);
    }

    /**
     * Computed once at class load by joining manufacturer, board and model with '#', so a single
     * switch case can match all three fields exactly.
     */
    private static final String deviceKey =
            Build.MANUFACTURER + "#" + Build.BOARD + "#" + Build.MODEL;

    private static void applyMimeBlacklist(Map<String, Object> aggregatedFixes) {
        // Unlike most other helpers, this one writes no default, so devices that match neither
        // switch get no mimeDecoderBlacklist entry.
        switch (Build.MODEL) {
            case "vivo X5V":
                // The value is built through ArrayFactory with String as the element class, which
                // matches the key's string elementType.
                aggregatedFixes.put(
                        ConfigKeys.mimeDecoderBlacklist.key,
                        ArrayFactory.create(new String[]{"audio/x-ms-wma"}, null, String.class));
                break;
            default:
                break;
        }

        switch (deviceKey) {
            case "HUAWEI#EVA-AL00#EVA-AL00":
                aggregatedFixes.put(
                        ConfigKeys.mimeDecoderBlacklist.key,
                        ArrayFactory.create(new String[]{"audio/flac"}, null, String.class));
                break;
            default:
                break;
        }
    }

    private static void applyAudioMode(Map<String, Object> aggregatedFixes) {
        // The checks run top to bottom, and every match writes 2 and returns, so at most one write
        // happens. Manufacturer checks ignore case, while the 9070 and SM701 model checks use
        // exact equals. A device with no match leaves audioMode out of the voip map.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            if (Build.MODEL.equalsIgnoreCase("MI 3C")) {
                aggregatedFixes.put(ConfigKeys.audioMode.key, 2);
                return;
            } else if (Build.MODEL.equalsIgnoreCase("MI 5")) {
                aggregatedFixes.put(ConfigKeys.audioMode.key, 2);
                return;
            }
        }

        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            if (Build.MODEL.equalsIgnoreCase("HUAWEI G510-0010")) {
                aggregatedFixes.put(ConfigKeys.audioMode.key, 2);
                return;
            } else if (Build.MODEL.equalsIgnoreCase("HUAWEI A199")) {
                aggregatedFixes.put(ConfigKeys.audioMode.key, 2);
                return;
            }
        }

        if (Build.MANUFACTURER.equalsIgnoreCase("LENOVO")) {
            if (Build.MODEL.equalsIgnoreCase("Lenovo K910e")) {
                aggregatedFixes.put(ConfigKeys.audioMode.key, 2);
                return;
            } else if (Build.MODEL.equalsIgnoreCase("Lenovo S860e")) {
                aggregatedFixes.put(ConfigKeys.audioMode.key, 2);
                return;
            } else if (Build.MODEL.equalsIgnoreCase("Lenovo A750e")) {
                aggregatedFixes.put(ConfigKeys.audioMode.key, 2);
                return;
            }
        }

        if (Build.MANUFACTURER.equalsIgnoreCase("YuLong")) {
            if (Build.MODEL.equals("9070")) {
                aggregatedFixes.put(ConfigKeys.audioMode.key, 2);
                return;
            }
        }

        if (Build.MODEL.equals("SM701")) {
            aggregatedFixes.put(ConfigKeys.audioMode.key, 2);
            return;
        }
        if (Build.MODEL.equalsIgnoreCase("A0001")) {
            aggregatedFixes.put(ConfigKeys.audioMode.key, 2);
            return;
        }

        if (Build.MODEL.equalsIgnoreCase("XT1058")
                || Build.MODEL.equalsIgnoreCase("XT1053")
                || Build.MODEL.equalsIgnoreCase("XT1060")) {
            aggregatedFixes.put(ConfigKeys.audioMode.key, 2);
            return;
        }

        // In this branch and the next, both the manufacturer and the model must match, ignoring
        // case, before 2 is written.
        if (Build.MANUFACTURER.equalsIgnoreCase("Sony") && Build.MODEL.equalsIgnoreCase("L39h")) {
            aggregatedFixes.put(ConfigKeys.audioMode.key, 2);
            return;
        }

        if (Build.MANUFACTURER.equalsIgnoreCase("Meizu") && Build.MODEL.equalsIgnoreCase("MX4 Pro")) {
            aggregatedFixes.put(ConfigKeys.audioMode.key, 2);
            return;
        }
    }
}
