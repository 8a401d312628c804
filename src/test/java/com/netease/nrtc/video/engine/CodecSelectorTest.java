/*
 * Checks CodecSelector's resolution levels and its choice between software and hardware H.264
 * encoders and decoders. Hardware codecs are added to the shadow MediaCodecList before they are
 * first looked up. The selector is reset by initHelpers before each test, and the config keys
 * tests set are removed afterwards. The expected types are 1 and 5 for software encoders, 2 for
 * the software decoder and 4 for hardware, and they depend on frame size, call state, hardware
 * switches and ConfigStore overrides.
 */
package com.netease.nrtc.video.engine;

import android.app.Application;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.netease.nrtc.config.ConfigKeys;
import com.netease.nrtc.config.store.ConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CodecSelectorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // initHelpers runs before every test so availability found in one test does not carry into
        // the next.
        CodecSelector.initHelpers();
    }

    @After
    public void tearDown() {
        // ConfigStore is static, so the overrides put by a test are removed here.
        ConfigStore.remove(ConfigKeys.videoEncoder);
        ConfigStore.remove(ConfigKeys.h264HwDecoderName);
    }

    /** Lists a hardware H.264 encoder or decoder in MediaCodecList (before its first use in a test). */
    public static void listHardwareAvc(boolean encoder) {
        // The codec is named hw.avc.true or hw.avc.false by role; the decoder name is what the
        // test later puts in h264HwDecoderName.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("hw.avc." + encoder)
                .setIsEncoder(encoder).setIsSoftwareOnly(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1280, 720)).setIsEncoder(encoder)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
    }

    private int encoder(int w, int h, boolean inCall) {
        // The second argument is always 0 here; only size and call state vary.
        return CodecSelector.selectEncoderType(app, 0, w, h, inCall);
    }

    @Test
    public void resolutionLevels() {
        int[][] sizes = {{240, 160}, {352, 288}, {480, 320}, {640, 480}, {960, 540}, {1280, 720}, {1920, 1080}, {3840, 2160}};
        int[] levels = new int[sizes.length];
        for (int i = 0; i < sizes.length; i++) {
            levels[i] = CodecSelector.getResolutionLevel(sizes[i][0], sizes[i][1]);
        }
        // The levels do not rise with size: 960x540 gets 6 while 1280x720 and 3840x2160 both get
        // 5.
        assertEquals("[1, 2, 3, 4, 6, 5, 7, 5]", Arrays.toString(levels));
    }

    @Test
    public void softwareCodecsWithoutHardware() {
        // With no hardware codec listed, 1280x720 encodes with 1 outside a call and 5 in one,
        // 320x240 with 1, and decoding uses 2.
        assertEquals(Arrays.asList(1, 5, 1), Arrays.asList(encoder(1280, 720, false), encoder(1280, 720, true),
                encoder(320, 240, false)));
        assertEquals(2, CodecSelector.selectDecoderType(0, 1280, 720));
    }

    @Test
    public void hardwareCodecsForLargeFramesWhenListedAndSwitchedOn() {
        listHardwareAvc(true);
        listHardwareAvc(false);
        // With hardware listed, large frames use 4 for both encoder and decoder, while 320x240
        // stays on 1 and 2.
        assertEquals(Arrays.asList(4, 4, 1), Arrays.asList(encoder(1280, 720, false), encoder(1280, 720, true),
                encoder(320, 240, false)));
        assertEquals(Arrays.asList(4, 2), Arrays.asList(CodecSelector.selectDecoderType(0, 1280, 720),
                CodecSelector.selectDecoderType(0, 320, 240)));

        // The hardware switches are static and stay set until turned back on.
        CodecSelector.setHwEncoderEnabled(false);
        assertEquals(1, encoder(1280, 720, false));
        // a configured hardware decoder name asks the decoder's availability, not the encoder's
        ConfigStore.put(ConfigKeys.h264HwDecoderName, "hw.avc.false");
        // With the decoder's name configured, hardware decoding is chosen even at 320x240.
        assertEquals(4, CodecSelector.selectDecoderType(0, 320, 240));
        CodecSelector.setHwEncoderEnabled(true);
        CodecSelector.setHwDecoderEnabled(false);
        assertEquals(2, CodecSelector.selectDecoderType(0, 320, 240));
        // Turned back on so later tests start with hardware decoding allowed.
        CodecSelector.setHwDecoderEnabled(true);

        ConfigStore.put(ConfigKeys.videoEncoder, "openh264");
        // The openh264 override gives type 1 even for a large frame in a call.
        assertEquals(1, encoder(1280, 720, true));
    }
}
