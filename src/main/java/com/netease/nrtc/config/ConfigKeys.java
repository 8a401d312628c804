/*
 * Declares the configuration keys as static ConfigKey fields, each tagged with a ConfigSpec that
 * gives its value type and, for some keys, the accepted values. When the class loads, a static
 * block scans the declared fields by reflection and builds a map from each annotated key string to
 * its spec. resolve and the public valueResolver look a key string up in that map and pass the
 * value, with that spec, to ConfigValidator.validate. They return null for any key not in the map,
 * so a new key must have both the field and the annotation to be resolvable.
 */
package com.netease.nrtc.config;

import com.netease.nrtc.config.spec.ConfigValidator;
import com.netease.nrtc.config.spec.ConfigValidator.ConfigSpec;
import com.netease.nrtc.config.spec.ConfigValidator.ValueType;
import com.netease.nrtc.config.store.ConfigStore;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Only static members are declared here, so the class serves as a namespace. Keys are indexed by
 * their string, so two fields with the same string would collide in the map, and one spec would
 * overwrite the other.
 */
public abstract class ConfigKeys {

    /**
     * values lists the strings this key accepts; ConfigValidator decides what happens to a value
     * outside the list.
     */
    @ConfigSpec(values = {"g711", "ilbc", "opus"})
    public static final ConfigKey audioCodec = new ConfigKey("audio.codec");

    @ConfigSpec(values = {"hw_h264", "i420", "openh264"})
    public static final ConfigKey videoEncoder = new ConfigKey("video.encoder");

    @ConfigSpec(values = {"ffmpeg", "hw_h264", "i420", "openh264"})
    public static final ConfigKey videoDecoder = new ConfigKey("video.decoder");

    /**
     * The annotation with its default attributes still registers the key, so resolve passes its
     * values on to validation instead of returning null.
     */
    @ConfigSpec
    public static final ConfigKey turnServer = new ConfigKey("net.server.turn");

    @ConfigSpec
    public static final ConfigKey proxyServer = new ConfigKey("net.server.proxy");

    /**
     * name of h264 hardware encoder
     */
    @ConfigSpec
    public static final ConfigKey h264HwEncoderName = new ConfigKey("video.h264.hw_encoder.name");

    /**
     * yuv color format of h264 hardware encoder
     */
    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey h264HwEncoderYuvColor = new ConfigKey("video.h264.hw_encoder.yuv.color");

    /**
     * surface color format of h264 hardware encoder
     */
    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey h264HwEncoderSurfaceColor = new ConfigKey("video.h264.hw_encoder.surface.color");

    /**
     * particular h264 hw encoder parameters
     */
    @ConfigSpec(type = ValueType.JSON)
    public static final ConfigKey h264HwEncoderParams = new ConfigKey("video.h264.hw_encoder.params");

    /**
     * name of h265 hardware encoder
     */
    @ConfigSpec
    public static final ConfigKey h265HwEncoderName = new ConfigKey("video.h265.hw_encoder.name");

    /**
     * color format of h265 hardware encoder
     */
    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey h265HwEncoderColor = new ConfigKey("video.h265.hw_encoder.color");

    /**
     * particular h265 hardware encoder parameters
     */
    @ConfigSpec(type = ValueType.JSON)
    public static final ConfigKey h265HwEncoderParams = new ConfigKey("video.h265.hw_encoder.params");

    /**
     * name of hardware h264 decoder
     */
    @ConfigSpec
    public static final ConfigKey h264HwDecoderName = new ConfigKey("video.h264.hw_decoder.name");

    /**
     * color format of hardware h264 decoder
     */
    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey h264HwDecoderColor = new ConfigKey("video.h264.hw_decoder.color");

    /**
     * name of hardware h265 decoder
     */
    @ConfigSpec
    public static final ConfigKey h265HwDecoderName = new ConfigKey("video.h265.hw_decoder.name");

    /**
     * color format of hardware h265 decoder
     */
    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey h265HwDecoderColor = new ConfigKey("video.h265.hw_decoder.color");

    /**
     * enable or disable texture mode of hardware decoder
     */
    @ConfigSpec(type = ValueType.BOOL)
    public static final ConfigKey hwDecoderTexture = new ConfigKey("video.hw_decoder.texture");


    /**
     * These boolean blacklist keys are the ones BuiltinCompatItem fills per device, with a default
     * plus model-specific overrides.
     */
    @ConfigSpec(type = ValueType.BOOL)
    public static final ConfigKey lowLatencyBlacklist = new ConfigKey("audio.low_latency.blacklist");

    /**
     * Declared with type MA and string elements; BuiltinCompatItem fills it with a String array
     * built by ArrayFactory, and only for matching devices.
     */
    @ConfigSpec(type = ValueType.MA, elementType = ValueType.STRING)
    public static final ConfigKey mimeDecoderBlacklist = new ConfigKey("audio.decoder.mime.blacklist");

    @ConfigSpec(type = ValueType.BOOL)
    public static final ConfigKey hwAgcBlacklist = new ConfigKey("audio.hw_agc.blacklist");

    @ConfigSpec(type = ValueType.BOOL)
    public static final ConfigKey hwAecBlacklist = new ConfigKey("audio.hw_aec.blacklist");

    @ConfigSpec(type = ValueType.BOOL)
    public static final ConfigKey hwNsBlacklist = new ConfigKey("audio.hw_ns.blacklist");

    @ConfigSpec(type = ValueType.BOOL)
    public static final ConfigKey openslesBlacklist = new ConfigKey("audio.opensles.blacklist");

    @ConfigSpec(type = ValueType.BOOL)
    public static final ConfigKey hwEncoderH264Blacklist = new ConfigKey("video.hw_encoder.h264.blacklist");

    @ConfigSpec(type = ValueType.BOOL)
    public static final ConfigKey hwDecoderH264Blacklist = new ConfigKey("video.hw_decoder.h264.blacklist");


    /**
     * This integer key is limited to the listed strings. BuiltinCompatItem writes 0 for it inside
     * the voipProfile map, not as a top-level entry.
     */
    @ConfigSpec(type = ValueType.INT, values = {"0", "1", "3", "2", "4", "5", "6", "7", "8", "9"})
    public static final ConfigKey recorderSource = new ConfigKey("audio.recorder.source");

    @ConfigSpec(type = ValueType.INT, values = {"0", "1", "2", "3", "4", "5"})
    public static final ConfigKey playoutStreamType = new ConfigKey("audio.playout.streamtype");

    /**
     * The accepted range includes negative values. BuiltinCompatItem writes 2 here for listed
     * models, nested under voipProfile.
     */
    @ConfigSpec(type = ValueType.INT, values = {"-2", "-1", "0", "1", "2", "3"})
    public static final ConfigKey audioMode = new ConfigKey("audio.mode");

    /**
     * The true second argument sets the collection flag. BuiltinCompatItem stores a nested map of
     * per-key fixes under voipProfile, and that map is checked as one value.
     */
    @ConfigSpec(type = ValueType.COLLECTION)
    public static final ConfigKey musicProfile = new ConfigKey("audio.profile.music", true);

    @ConfigSpec(type = ValueType.COLLECTION)
    public static final ConfigKey voipProfile = new ConfigKey("audio.profile.voip", true);

    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey nsLevel = new ConfigKey("audio.ns.level");

    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey aecType = new ConfigKey("audio.aec.type");

    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey aecDelay = new ConfigKey("audio.aec.delay");

    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey agcType = new ConfigKey("audio.agc.type");

    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey nsType = new ConfigKey("audio.ns.type");

    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey aecSuppression = new ConfigKey("audio.aec.suppression");

    @ConfigSpec(type = ValueType.FLOAT)
    public static final ConfigKey aecNonlinear = new ConfigKey("audio.aec.nonlinear");

    @ConfigSpec(type = ValueType.FLOAT)
    public static final ConfigKey apmFixGain1 = new ConfigKey("audio.apm.fixgain1");

    @ConfigSpec(type = ValueType.FLOAT)
    public static final ConfigKey apmFixGain2 = new ConfigKey("audio.apm.fixgain2");

    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey jitterType = new ConfigKey("audio.jitter.type");

    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey turnOff = new ConfigKey("video.turn.off");

    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey minKeepMode = new ConfigKey("audio.min.keep.mode");

    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey initBitrate = new ConfigKey("video.init.bitrate");

    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey musicQos = new ConfigKey("audio.music.qos");

    @ConfigSpec(type = ValueType.BOOL)
    public static final ConfigKey liveHd60ms = new ConfigKey("live.hd.audio.60ms");

    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey aecFilterLength = new ConfigKey("audio.aec.filterlen");

    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey aecMode = new ConfigKey("audio.aec.mode");

    @ConfigSpec(type = ValueType.INT)
    public static final ConfigKey arqMode = new ConfigKey("arq.mode");

    /**
     * The map is read only when resolve is called, not when this object is created, so declaring
     * it above annotatedKeys is harmless once class initialization has finished.
     */
    public static final ConfigStore.ValueResolver valueResolver = new ConfigStore.ValueResolver() {
        @Override
        public Object resolve(String key, Object value) {
            // An unknown key yields null, the same result that BuiltinCompatItem treats as a
            // failed check and discards.
            if (annotatedKeys.containsKey(key)) {
                return ConfigValidator.validate(value, annotatedKeys.get(key));
            } else {
                return null;
            }
        }
    };

    /**
     * Maps each key string to its ConfigSpec annotation. Only the static block below writes to it;
     * after class initialization it is only read.
     */
    private static final HashMap<String, ConfigSpec> annotatedKeys = new HashMap<>();

    // index every annotated key field by its key string
    static {
        // getDeclaredFields returns fields of every access level but none inherited. The type
        // check skips non-key fields such as valueResolver and this map.
        for (Field f : ConfigKeys.class.getDeclaredFields()) {
            if (f.getType() == ConfigKey.class) {
                ConfigSpec cfg = f.getAnnotation(ConfigSpec.class);
                if (cfg != null) {
                    try {
                        // setAccessible lets the reflective read reach non-public fields.
                        // get(null) works because every key field is static.
                        f.setAccessible(true);
                        ConfigKey key = (ConfigKey)f.get(null);
                        annotatedKeys.put(key.key, cfg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static Object resolve(String key, Object value) {
        return valueResolver.resolve(key, value);
    }

    /**
     * Holds a non-empty key string and a collection flag. Equality compares only the key string,
     * so two instances that differ only in the flag are equal.
     */
    public static class ConfigKey {
        public final String key;
        public final boolean collection;
        public ConfigKey(String key) {
            this(key, false);
        }
        public ConfigKey(String key, boolean collection) {
            // Null and empty strings are rejected at construction, so every ConfigKey, and every
            // map entry built from one, has a usable key.
            if (key == null || key.length() == 0) {
                throw new IllegalArgumentException("Invalid key");
            }
            this.key = key;
            this.collection = collection;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if ((obj instanceof ConfigKey)) {
                ConfigKey other = (ConfigKey) obj;
                return key.equals(other.key);
            }
            return false;
        }

        @Override
        public String toString() {
            // Returns the raw key string, so a key placed in a log or a concatenated string shows
            // up as its config name.
            return key;
        }
    }
}
