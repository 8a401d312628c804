/*
 * Runs the RTC and AVChat pieces one after another under Robolectric and prints what each returns,
 * as a walk-through with no assertions, so the test passes unless a call throws. The sections
 * share the Robolectric application and global state: the config store, the shadowed network type
 * and the shadowed codec list. Some sections undo their own changes, for example the encoder
 * override in codecChoice. Helpers from the neighbouring test classes set the network, list
 * hardware codecs and drive the video engine.
 */
package com.netease.nrtc;

import android.app.Application;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.util.LongSparseArray;

import com.netease.nimlib.avchat.protocol.response.NotifyOptionResponse;
import com.netease.nimlib.avchat.protocol.response.SessionInfoResponse;
import com.netease.nimlib.net.packet.pack.Packer;
import com.netease.nimlib.net.packet.pack.Unpacker;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nrtc.config.ConfigKeys;
import com.netease.nrtc.config.store.ConfigStore;
import com.netease.nrtc.engine.config.RtcSignalling;
import com.netease.nrtc.engine.rawapi.VoiceRxStatistics;
import com.netease.nrtc.monitor.statistics.SessionStatistics;
import com.netease.nrtc.utility.CpuInfo;
import com.netease.nrtc.utility.network.NetworkStateController;
import com.netease.nrtc.utility.network.NetworkUtils;
import com.netease.nrtc.video.codec.CodecNames;
import com.netease.nrtc.video.engine.CodecSelector;
import com.netease.nrtc.video.engine.CodecSelectorTest;
import com.netease.nrtc.video.engine.VideoEngine;
import com.netease.nrtc.video.engine.VideoEngineTest;
import com.netease.nrtc.video.EncodedFrame;
import com.netease.nrtc.video.packet.builder.Packetizer;
import com.netease.nrtc.video.render.SurfaceRenderer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static com.netease.nrtc.utility.network.NetworkStateControllerTest.setNetwork;

/**
 * The NetEase RTC pieces at work, printed: {@code mvn -q test -Dtest=NrtcExample}. Each part is one method
 * of {@link #run()}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NrtcExample {
    /**
     * Robolectric's application, passed as the context to the network controller and the codec
     * selector.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // All sections run in one test in this fixed order, so state one leaves behind, such as
        // the codec list filled in codecChoice, is still in place for the sections after it.
        avchatResponses();
        config();
        signalling();
        networkProfile();
        codecChoice();
        videoEngine();
        sessionStatistics();
    }

    private void avchatResponses() throws Exception {
        System.out.println("== AVChat responses");
        // Same field order as the session test: status, start, end and duration, three string
        // lists that are passed over, the member list, the extras map, then title and description.
        // Start and end are 900000 ms apart, and the duration is written as 900.
        byte[] session = new Packer().putShort(200)
                .putLong(1700000000000L).putLong(1700000900000L).putLong(900)
                .putStringList().putStringList().putStringList()
                .putStringList("alice", "bob")
                .putStringLongMap(Collections.singletonMap("alice", 1001L))
                .putString("周会").putString("每周例会").toByteArray();
        SessionInfoResponse info = new SessionInfoResponse();
        info.unpack(new Unpacker(session));
        System.out.println("SessionInfo: members=" + info.getMembers() + " extras=" + info.getExtras()
                + " duration=" + info.getDuration() + " title=" + info.getTitle() + " desc=" + info.getDescription());

        // Status, session id 77, flag 1, channel 9001, account, uid 1001, three lists, the
        // attachment map, content, an empty string in the slot the test calls skipped, the
        // property block, and the extension JSON. Tags 5 and 6 are left out, so the extend message
        // and payload keep the defaults from createNotifyOption.
        byte[] notify = new Packer().putShort(200)
                .putLong(77).putByte(1).putLong(9001).putString("alice").putLong(1001)
                .putStringList().putStringList().putStringList()
                .putStringLongMap(Collections.singletonMap("video", 1L))
                .putString("邀请你视频通话").putString("")
                .putProperty(1, "1", 2, "0", 3, "1", 4, "alice 来电", 7, "ring.mp3")
                .putString("{\"room\":\"r1\"}").toByteArray();
        NotifyOptionResponse invite = new NotifyOptionResponse();
        invite.unpack(new Unpacker(notify));
        // createNotifyOption maps the property tags onto option fields: "1" or "0" for the three
        // flags, tag 4 as the apns content and tag 7 as the push sound.
        AVChatNotifyOption option = invite.createNotifyOption();
        System.out.println("NotifyOption: channel=" + invite.getChannelId() + " from=" + invite.getAccount()
                + " content=" + invite.getContent() + " extension=" + invite.getExtension()
                + " -> apnsInuse=" + option.apnsInuse + " apnsBadge=" + option.apnsBadge
                + " apnsWithPrefix=" + option.apnsWithPrefix + " apnsContent=" + option.apnsContent
                + " pushSound=" + option.pushSound);
    }

    private void config() {
        System.out.println("== Config keys");
        // Each pair is a key and a raw value: a hardware and a software encoder name, audio.mode
        // as a string and as an int, a number as text, "yes" for a flag-like key, a JSON string,
        // and an unknown key. The printout shows how resolve treats each one.
        Object[][] samples = {
                {"video.encoder", "hw_h264"}, {"video.encoder", "vp8"}, {"audio.mode", "2"}, {"audio.mode", 7},
                {"audio.aec.nonlinear", "0.5"}, {"video.hw_decoder.texture", "yes"},
                {"video.h264.hw_encoder.params", "{\"bitrate-mode\":1}"}, {"no.such.key", 1}};
        for (Object[] s : samples) {
            System.out.println(s[0] + " <- " + s[1] + " : " + ConfigKeys.resolve((String) s[0], s[1]));
        }
        Object mimes = ConfigKeys.resolve("audio.decoder.mime.blacklist", Arrays.asList("audio/flac"));
        // The cast assumes resolve turns a list value for this key into an array; any other result
        // would throw ClassCastException here.
        System.out.println("audio.decoder.mime.blacklist <- [audio/flac] : " + Arrays.toString((Object[]) mimes));
        // Build.MANUFACTURER and MODEL are Robolectric's values, printed beside the store's
        // per-device entries so the two can be read together.
        System.out.println("device fixes for " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
                + ": hw_aec.blacklist=" + ConfigStore.get(ConfigKeys.hwAecBlacklist)
                + " hw_encoder.h264.blacklist=" + ConfigStore.get(ConfigKeys.hwEncoderH264Blacklist)
                + " voip profile=" + ConfigStore.get(ConfigKeys.voipProfile));
    }

    private void signalling() throws Exception {
        System.out.println("== Signalling");
        // Callbacks are gathered in a thread-safe queue and read back with a timed poll, so events
        // raised on another thread after start are still seen.
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        RtcSignalling signalling = new RtcSignalling(new RtcSignalling.SignalingCallback() {
            public void onSignalingData(String data, long uid) {
                events.add("send to " + uid + ": " + data);
            }

            public void onKeyFrameRequested(long uid) {
                events.add("key frame requested by " + uid);
            }

            public void onAudioMuteChanged(long uid, boolean mute) {
                events.add("peer " + uid + " mute=" + mute);
            }

            public void onCameraChanged(long uid, boolean open) {
                events.add("peer " + uid + " camera=" + open);
            }

            public void onModeChanged(long uid, int mode) {
                events.add("peer " + uid + " mode=" + mode);
            }
        });
        signalling.start();
        // From uid 42: two identical messages with serial 5, then serial 6 with mute off, then a
        // bare c=1 message. The printout therefore shows how a repeated serial and a message
        // without a body are handled.
        String[] incoming = {"{\"c\":2,\"v\":{\"serial\":5,\"mute\":true}}", "{\"c\":2,\"v\":{\"serial\":5,\"mute\":true}}",
                "{\"c\":2,\"v\":{\"serial\":6,\"mute\":false}}", "{\"c\":1}"};
        for (String message : incoming) {
            System.out.println("from 42: " + message);
            signalling.handleIncoming(message, 42);
        }
        // Waits for at most six events, up to five seconds each; poll returns null on timeout, so
        // missing events print as null.
        for (int i = 0; i < 6; i++) {
            System.out.println("  " + events.poll(5, TimeUnit.SECONDS));
        }
        signalling.shutdown();
    }

    private void networkProfile() {
        System.out.println("== Network profile");
        // The type is set before init so the controller starts from Wi-Fi; each later change is
        // followed by a printout of the profile as it then stands.
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        NetworkStateController controller = NetworkStateController.getInstance();
        controller.init(app);
        controller.registerListener((network, audio, video) ->
                System.out.println("  changed: network=" + network + " audio=" + audio + " video=" + video), true);
        printProfile("Wi-Fi", controller);
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA);
        printProfile("3G", controller);
        // Only the remote side's type changes here; the local connection stays HSPA.
        controller.onRemoteNetworkTypeChanged(NetworkUtils.TYPE_2G);
        printProfile("3G, remote 2G", controller);
        controller.setAudioCodecMode(true, true);
        printProfile("full band music", controller);
        controller.release();
    }

    private void printProfile(String label, NetworkStateController c) {
        System.out.println(label + ": resend bitrate " + c.getResendBitrate() + ", fps " + c.getResendFps()
                + "; audio " + c.getSnapshot() + " " + c.getAudioSampleRate() + " Hz x" + c.getAudioChannelCount());
    }

    private void codecChoice() {
        System.out.println("== Codec choice");
        CodecSelector.initHelpers();
        System.out.println("cpu tier " + CpuInfo.getCpuTier() + " -> class " + CodecSelector.getCpuTier()
                + ", level for sw codec " + CodecSelector.selectCodecLevel(app, true));
        // Five common frame sizes, from 320x240 to 1920x1080, each mapped to a resolution level.
        for (int[] size : new int[][]{{320, 240}, {640, 480}, {960, 540}, {1280, 720}, {1920, 1080}}) {
            System.out.println(size[0] + "x" + size[1] + " -> level " + CodecSelector.getResolutionLevel(size[0], size[1]));
        }
        printChoice("no hardware codec");
        // Empties the shadowed codec list, then adds hardware AVC entries through the test helper
        // with both flag values, so the next choice sees hardware H.264 where the first saw none.
        ShadowMediaCodecList.reset();
        CodecSelectorTest.listHardwareAvc(true);
        CodecSelectorTest.listHardwareAvc(false);
        printChoice("hardware H.264 listed");
        // Each case changes one input from the one before: the encoder switch is turned back on
        // before the config override, and the override is removed afterwards so nothing later sees
        // video.encoder=i420.
        CodecSelector.setHwEncoderEnabled(false);
        printChoice("hardware encoder off");
        CodecSelector.setHwEncoderEnabled(true);
        ConfigStore.put(ConfigKeys.videoEncoder, "i420");
        printChoice("video.encoder=i420");
        ConfigStore.remove(ConfigKeys.videoEncoder);
    }

    private void printChoice(String label) {
        // Four selections per case: 1280x720 encoding with the last argument false and then true
        // (printed as in call), the decoder for that size, and 320x240 encoding, each turned into
        // a name by CodecNames.
        System.out.println(label + ": 1280x720 encoder " + CodecNames.getName(CodecSelector.selectEncoderType(app, 0, 1280, 720, false))
                + " (in call " + CodecNames.getName(CodecSelector.selectEncoderType(app, 0, 1280, 720, true))
                + "), decoder " + CodecNames.getName(CodecSelector.selectDecoderType(0, 1280, 720))
                + "; 320x240 encoder " + CodecNames.getName(CodecSelector.selectEncoderType(app, 0, 320, 240, false)));
    }

    private void videoEngine() {
        System.out.println("== Video engine");
        // The recorder's packets, flags, codecsRegistered and channelEvents are read below; the
        // capturer's push feeds raw frames into the engine.
        VideoEngineTest.Recorder out = new VideoEngineTest.Recorder();
        VideoEngineTest.PushCapturer capturer = new VideoEngineTest.PushCapturer();
        VideoEngine engine = VideoEngineTest.start(out, capturer);
        System.out.println("external capturer " + engine.isUsingExternalCapturer() + ", profile "
                + engine.getRequestedCapability() + "; pushing 6 I420 frames 320x240 (bytes of frame i all = i),"
                + " a key frame requested before the last");
        for (int i = 1; i <= 6; i++) {
            // The key frame is requested just before the sixth push, so the printout can show
            // which packet carries the key flag.
            if (i == 6) {
                engine.forceKeyFrame();
            }
            capturer.push(320, 240, i);
        }
        // One EncodedFrame is reused, and Packetizer.unpack overwrites its fields for each packet
        // and returns the header version. Since every byte of frame i is i, data[0] names the
        // captured frame a packet came from.
        EncodedFrame frame = new EncodedFrame();
        for (int i = 0; i < out.packets.size(); i++) {
            byte[] packet = out.packets.get(i);
            int version = Packetizer.unpack(packet, packet.length, frame);
            System.out.println("sendVideoData: " + packet.length + " bytes, flag " + out.flags.get(i)
                    + (frame.keyFrame ? " (key frame)" : "") + "; header v" + version + " " + frame.width + "x"
                    + frame.height + " codec " + CodecNames.getName(frame.payloadType) + " seq " + frame.sequence
                    + ", data " + frame.dataLen + " bytes of frame " + frame.data[0]);
        }
        System.out.println("encoding " + engine.getRealCapability() + ", codecs registered " + out.codecsRegistered);

        SurfaceRenderer view = new SurfaceRenderer();
        // Receive side order: create the channel, attach the renderer, start receiving, start
        // rendering. The sent packets are then fed back in order with their flags, using i as the
        // last argument.
        engine.createChannel(VideoEngineTest.REMOTE, 2);
        engine.setupRemoteRenderer(view, VideoEngineTest.REMOTE, 0, false);
        engine.startReceiving(VideoEngineTest.REMOTE);
        engine.startRendering(VideoEngineTest.REMOTE);
        for (int i = 0; i < out.packets.size(); i++) {
            engine.inputFrame(VideoEngineTest.REMOTE, out.flags.get(i), out.packets.get(i), i);
            // After the second packet a snapshot is taken and rendering stops, so the remaining
            // packets arrive with rendering stopped.
            if (i == 1) {
                engine.takeSnapshot(VideoEngineTest.REMOTE);
                engine.stopRendering(VideoEngineTest.REMOTE);
            }
        }
        System.out.println("remote channel " + VideoEngineTest.REMOTE + " fed the " + out.packets.size()
                + " packets, rendering stopped after 2: receiving " + engine.isReceiving(VideoEngineTest.REMOTE)
                + ", " + engine.getReceiveStatistics(VideoEngineTest.REMOTE) + ", view drew " + view.getFrameCount()
                + " frames " + view.getFrameSize());
        engine.stopReceiving(VideoEngineTest.REMOTE);
        // One more packet, with last argument 9, after stopReceiving, so the statistics can be
        // compared with those printed before.
        engine.inputFrame(VideoEngineTest.REMOTE, 0, out.packets.get(0), 9);
        System.out.println("after stopReceiving, one more packet: " + engine.getReceiveStatistics(VideoEngineTest.REMOTE));
        System.out.println("channel events: " + out.channelEvents);
        engine.dispose();
    }

    private void sessionStatistics() throws Exception {
        System.out.println("== Session statistics");
        SessionStatistics stats = new SessionStatistics();
        // Sets this side as uid 1001 on channel 9001 in a peer-to-peer call.
        stats.getSetter().getConfig().setUid(1001).setChannelId(9001).setPeerToPeer(true);
        System.out.println("30 samples, one a second (the library reports after every 30); samples 1-3 and 30 printed");
        // Each outer pass is one simulated second: 50 packets 20 ms apart move the shadowed clock
        // 1000 ms.
        for (int second = 0; second < 30; second++) {
            for (int packet = 0; packet < 50; packet++) { // 20 ms audio, 100 ms video; peer 2002 sends the same
                // Audio is 120 bytes per 20 ms packet, which is 6000 bytes (48 kbit) per second in
                // each direction.
                stats.addTxAudioBytes(120);
                stats.addRxAudioBytes(2002, 120);
                // Every fifth packet, so 10 video packets per second. The sent size grows 1000
                // bytes each second: second 0 offers 10 x 4000 = 40000 bytes (320 kbit) and second
                // 29 offers 10 x 33000 = 330000 bytes (2640 kbit), while received video stays at
                // 30000 bytes.
                if (packet % 5 == 0) {
                    stats.addTxVideoBytes(4000 + 1000 * second);
                    stats.addRxVideoBytes(2002, 3000);
                }
                ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            }
            VoiceRxStatistics voice = new VoiceRxStatistics();
            // Gap and normal counts always sum to 50, the packets of that second; gaps rise by one
            // and jbDelay by 10 each second.
            voice.gapPacketCountPeriod = second;
            voice.normalPacketCountPeriod = 50 - second;
            voice.jbDelay = 60 + 10 * second;
            LongSparseArray<VoiceRxStatistics> peers = new LongSparseArray<>();
            peers.put(2002, voice);
            stats.updateVoiceRxStatistics(peers);
            // RTT rises by 5 per second from 40, the loss value for peer 2002 is the second's
            // index, and its bitrate argument is 6000 times the second number, from 6000 to
            // 180000.
            stats.getSetter().setTxRtt(40 + 5 * second).setSenderQuality(3, 640, 480, 10, 0.5f)
                    .setLostRates(2002, 0, second).updateBitrates(2002, 6000L * (second + 1), 0);
            // collect takes the sample and returns whether a report is due; only the first three
            // samples and the due ones are printed.
            boolean due = stats.collect();
            if (second < 3 || due) {
                System.out.println("sample " + (second + 1) + ": tx audio " + stats.getAudioTxWindow().getBitrate()
                        + " kbps, video " + stats.getVideoTxWindow().getBitrate() + " kbps; report due " + due);
            }
        }
        JSONObject report = new JSONObject();
        stats.fill(report);
        // tx and rx are taken out so the rest of the report prints on one line; the cast requires
        // tx to be a JSONObject.
        JSONObject tx = (JSONObject) report.remove("tx");
        Object rx = report.remove("rx");
        System.out.println("report: " + report);
        StringBuilder moved = new StringBuilder();
        for (Iterator<String> keys = tx.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Matches an array of zeros only, such as [0] or [0,0,0], so only tx columns that held
            // a nonzero value are listed.
            if (!tx.get(key).toString().matches("\\[(0,)*0]")) {
                moved.append(' ').append(key).append('=').append(tx.get(key));
            }
        }
        System.out.println("  tx (" + tx.length() + " columns; not all 0):" + moved);
        System.out.println("  rx: " + rx);
    }
}
