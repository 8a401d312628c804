/*
 * Exchanges small JSON control messages with remote peers: outgoing messages are encoded and
 * handed to SignalingCallback.onSignalingData, and incoming strings arrive through handleIncoming.
 * Decoding, dispatch, acknowledgement and retries all run as tasks on one single-thread executor,
 * in the order they were queued. A message with a positive timeout stays in pendingMessages and is
 * resent by a timer until each target uid acknowledges it or its retries run out. Per-peer mute,
 * camera and mode are versioned by serial, so stale or repeated updates are dropped and callbacks
 * fire only on a first value or a real change. start() must run before handleIncoming or
 * removePeer do anything.
 */
package com.netease.nrtc.engine.config;

import com.netease.nrtc.base.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcSignalling {
    private boolean running = false;
    private long serial = 0;
    /**
     * Retry tasks keyed by message serial; an entry goes away when every target uid has acked or
     * when its timeout fires, so a missing entry tells onRetryTimeout to stop.
     */
    private ConcurrentHashMap<Long, RetryTask> pendingMessages = new ConcurrentHashMap<>();
    /**
     * Last accepted state per remote uid; it is only read and written inside executor tasks, which
     * run one at a time.
     */
    private Map<Long, PeerState> peerStates = new HashMap<>();
    /**
     * Created on the executor by start(); sendMessage schedules retries on it, and the start task
     * is queued ahead of any incoming message.
     */
    private Timer timer;
    /**
     * Set to null by the shutdown task; each use checks for null, so nothing is sent or reported
     * after that task has run.
     */
    private SignalingCallback callback;
    private final ExecutorService executor;

    public RtcSignalling(SignalingCallback cb) {
        callback = cb;
        // One worker thread runs start, shutdown, decoding, dispatch and retries in submission
        // order.
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "nrtc_signalling");
            }
        });
    }

    /**
     * One outgoing or decoded message. uids lists the peers still expected to ack, and its first
     * entry is the target when broadcast is false; timeout is the retry delay, with zero meaning
     * no retry, and retriesLeft counts the resends remaining.
     */
    static class SignalingMessage {
        int command;
        PeerState state;
        long serial;
        List<Long> uids;
        boolean broadcast;
        boolean stateful;
        int timeout;
        int retriesLeft;
    }

    /**
     * A null value means not known or not carried in the message. Each serial field holds the
     * serial of the last accepted update for that value, with -1 meaning none yet, so any serial
     * of 0 or more is accepted first.
     */
    static class PeerState {
        Boolean mute;
        Boolean camera;
        Integer mode;
        Boolean record;


        long muteSerial = -1;
        long cameraSerial = -1;
        long modeSerial = -1;
        long statusSerial = -1;
    }

    /**
     * Wire tag, retry timeout, resend count, broadcast flag and stateful flag for each command;
     * the tag is what goes in the "c" field and what decodeMessage and dispatch compare against.
     */
    public enum SignalingCommand {
        REQ_VIDEO_KEY_FRAME(1, 0, 0, false, false),
        SYNC_AUDIO_MUTE(2, 300, 5, true, true),
        SYNC_VIDEO_CAMERA(3, 300, 10, true, true),
        SYNC_MODE(4, 300, 10, true, true),
        SYNC_ALL_STATUS(10, 300, 10, false, true),
        ACK(100, 0, 0, false, false);

        public int mTag;
        public int mTimeout;
        public int mRetry;
        public boolean mBroadcast;
        public boolean mStateful;

        SignalingCommand(int command, int timeout, int retry, boolean broadcast, boolean stateful) {
            this.mTag = command;
            this.mTimeout = timeout;
            this.mRetry = retry;
            this.mBroadcast = broadcast;
            this.mStateful = stateful;
        }
    }

    /**
     * onSignalingData receives each encoded message to transmit, with uid 0 for broadcast, and the
     * other methods report decoded peer events.
     */
    public interface SignalingCallback {
        void onSignalingData(String data, long uid);

        void onKeyFrameRequested(long uid);

        void onAudioMuteChanged(long uid, boolean mute);

        void onCameraChanged(long uid, boolean open);

        void onModeChanged(long uid, int mode);
    }

    /**
     * Builds an object with "c" set to the tag and "v" holding the serial plus the command's
     * value. The single-value commands write their one field, and SYNC_ALL_STATUS writes only its
     * non-null fields. An ACK carries just the serial, e.g. c 100 with v holding serial 7. Returns
     * null if org.json rejects a value.
     */
    private static String encodeMessage(SignalingMessage message) {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("c", message.command);

            JSONObject vobj = new JSONObject();
            vobj.put("serial", message.serial);

            if (message.command == SignalingCommand.SYNC_AUDIO_MUTE.mTag)
                vobj.put("mute", message.state.mute);
            if (message.command == SignalingCommand.SYNC_VIDEO_CAMERA.mTag)
                vobj.put("camera", message.state.camera);
            if (message.command == SignalingCommand.SYNC_MODE.mTag)
                vobj.put("mode", message.state.mode);
            if (message.command == SignalingCommand.SYNC_ALL_STATUS.mTag) {
                if (message.state.mute != null)
                    vobj.put("mute", message.state.mute);
                if (message.state.camera != null)
                    vobj.put("camera", message.state.camera);
                if (message.state.mode != null)
                    vobj.put("mode", message.state.mode);
                if (message.state.record != null)
                    vobj.put("record", message.state.record);
            }

            jobj.put("v", vobj);
            return jobj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for unparseable JSON, a missing or non-integer "c", a sync command with no "v",
     * or a single-value sync command lacking its field. Without "v" the serial stays 0, and a
     * missing "serial" inside "v" also gives 0.
     */
    private static SignalingMessage decodeMessage(String content) {
        SignalingMessage message = new SignalingMessage();

        try {
            JSONObject jobj = new JSONObject(content);

            int command = jobj.getInt("c");
            message.command = command;

            if (!jobj.isNull("v")) {
                long serial = 0;

                PeerState state = new PeerState();
                JSONObject vobj = jobj.getJSONObject("v");

                if (!vobj.isNull("serial"))
                    serial = vobj.getLong("serial");
                if (command == SignalingCommand.SYNC_AUDIO_MUTE.mTag)
                    state.mute = vobj.getBoolean("mute");
                if (command == SignalingCommand.SYNC_VIDEO_CAMERA.mTag)
                    state.camera = vobj.getBoolean("camera");
                if (command == SignalingCommand.SYNC_MODE.mTag)
                    state.mode = vobj.getInt("mode");
                // Each field of a full status is optional: a missing one throws, is logged, and
                // leaves that field null so dispatch skips it.
                if (command == SignalingCommand.SYNC_ALL_STATUS.mTag) {
                    try {
                        state.mute = vobj.getBoolean("mute");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        state.camera = vobj.getBoolean("camera");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        state.mode = vobj.getInt("mode");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        state.record = vobj.getBoolean("record");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                message.serial = serial;
                message.state = state;
            } else if (command == SignalingCommand.SYNC_AUDIO_MUTE.mTag || command == SignalingCommand.SYNC_VIDEO_CAMERA.mTag
                    || command == SignalingCommand.SYNC_MODE.mTag || command == SignalingCommand.SYNC_ALL_STATUS.mTag) {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return message;
    }

    /**
     * Only the first call while stopped queues the reset; the timer is built on the executor
     * thread, so it is in place before any later task runs.
     */
    public synchronized void start() {
        Trace.info("RtcSignalling", "start");

        if (!running) {
            executor.execute(() -> {
                timer = new Timer("nrtc_signalling_timer");
                pendingMessages.clear();
                peerStates.clear();
            });
            running = true;
        }
    }

    /**
     * Queues cleanup and then stops the executor, which still runs tasks already queued, so
     * incoming messages queued earlier are processed before the timer is cancelled and the
     * callback cleared.
     */
    public synchronized void shutdown() {
        Trace.info("RtcSignalling", "shutdown");

        if (!running) {
            Trace.info("RtcSignalling", "shutdown error, is not running！");
            return;
        }

        executor.execute(() -> {
            timer.cancel();
            pendingMessages.clear();
            peerStates.clear();
            callback = null;
        });
        running = false;

        executor.shutdown();
        Trace.info("RtcSignalling", "shutdown done");
    }


    /**
     * Returns -1 when stopped and 0 once the message is queued; decoding and dispatch happen later
     * on the executor, so 0 does not mean the message was valid.
     */
    public synchronized int handleIncoming(final String data, final long uid) {
        if (!running) {
            return -1;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                SignalingMessage message = decodeMessage(data);
                if (message == null)
                    return;
                // An ACK only clears retry state and is never acknowledged itself.
                if (message.command == SignalingCommand.ACK.mTag) {
                    onAckReceived(message.serial, uid);
                } else {
                    // 其他类型消息分发处理
                    dispatch(message, uid);
                }
            }
        });

        return 0;
    }

    /**
     * Forgets a peer's state on the executor, so a later update from that uid is again treated as
     * a first value and reported.
     */
    synchronized void removePeer(long uid) {
        if (!running) {
            return;
        }

        executor.execute(() -> peerStates.remove(uid));
    }

    /**
     * Removes the acking uid from the message's outstanding list; once the list is empty the retry
     * entry goes, and the already scheduled timer task then finds nothing and stops. Acks for
     * unknown serials, or repeated acks, change nothing.
     */
    private void onAckReceived(long serial, long uid) {
        RetryTask task = pendingMessages.get(serial);
        if (task != null) {
            SignalingMessage message = task.message;
            message.uids.remove(uid);

            if (message.uids.size() == 0) {
                // 如果所有对端都收到了消息，取消定时发送对象
                pendingMessages.remove(serial);
            }
        }
    }

    /**
     * Every decoded message except a key-frame request gets a point-to-point ACK echoing its
     * serial, unless that serial is negative. The ACK is sent before the state is applied, so
     * stale or duplicate updates are acked too and the sender stops retrying; an unknown command
     * is acked and then logged.
     */
    private void dispatch(SignalingMessage message, long uid) {
        // 发送点对点确认消息
        if (message.serial >= 0 && message.command != SignalingCommand.REQ_VIDEO_KEY_FRAME.mTag) {
            SignalingMessage ack = new SignalingMessage();
            ack.command = SignalingCommand.ACK.mTag;
            ack.serial = message.serial;
            ack.broadcast = false;
            // With timeout 0, sendMessage sends the ack once and never schedules a retry.
            ack.timeout = 0;
            ack.retriesLeft = 0;
            ack.stateful = false;
            List<Long> uids = new ArrayList<>();
            uids.add(uid);
            ack.uids = uids;

            sendMessage(ack);
        }

        if (message.command == SignalingCommand.REQ_VIDEO_KEY_FRAME.mTag) {
            if (callback != null)
                callback.onKeyFrameRequested(uid);
        } else if (message.command == SignalingCommand.SYNC_AUDIO_MUTE.mTag) {
            PeerState state = peerStates.get(uid);
            if (state == null)
                state = new PeerState();

            // Drops anything not newer than the last accepted mute serial: with muteSerial 5,
            // serials 5 and 3 are ignored and 6 is applied.
            if (message.serial <= state.muteSerial)
                return;

            // True on the first mute seen for this peer or when the value flips; the state is
            // stored either way, so the serial still advances.
            boolean isChanged = (state.muteSerial < 0 || (state.muteSerial >= 0 && state.mute != message.state.mute));

            state.muteSerial = message.serial;
            state.mute = message.state.mute;
            peerStates.put(uid, state);

            if (callback != null && isChanged)
                callback.onAudioMuteChanged(uid, state.mute);
        } else if (message.command == SignalingCommand.SYNC_VIDEO_CAMERA.mTag) {
            PeerState state = peerStates.get(uid);
            if (state == null)
                state = new PeerState();

            if (message.serial <= state.cameraSerial)
                return;

            boolean isChanged = (state.cameraSerial < 0 || (state.cameraSerial >= 0 && state.camera != message.state.camera));

            state.cameraSerial = message.serial;
            state.camera = message.state.camera;
            peerStates.put(uid, state);

            if (callback != null && isChanged)
                callback.onCameraChanged(uid, state.camera);
        } else if (message.command == SignalingCommand.SYNC_MODE.mTag) {
            PeerState state = peerStates.get(uid);
            if (state == null)
                state = new PeerState();

            if (message.serial <= state.modeSerial)
                return;

            // Once modeSerial is 0 or more, mode has been set from a decoded integer, so the
            // equals call has a value to compare.
            boolean isChanged = (state.modeSerial < 0 || (state.modeSerial >= 0 && !state.mode.equals(message.state.mode)));

            state.modeSerial = message.serial;
            state.mode = message.state.mode;
            peerStates.put(uid, state);

            if (callback != null && isChanged)
                callback.onModeChanged(uid, state.mode);
        } else if (message.command == SignalingCommand.SYNC_ALL_STATUS.mTag) {
            PeerState state = peerStates.get(uid);
            if (state == null)
                state = new PeerState();

            boolean isChanged;
            // Each present field is checked against its own serial, so one full status can update
            // mode but skip mute if a newer single mute update was already applied; callbacks fire
            // in the order mode, camera, mute.
            if (message.state.mode != null && message.serial > state.modeSerial) {
                isChanged = (state.modeSerial < 0 || (state.modeSerial >= 0 && !state.mode.equals(message.state.mode)));

                state.modeSerial = message.serial;
                state.mode = message.state.mode;

                if (callback != null && isChanged)
                    callback.onModeChanged(uid, state.mode);
            }

            if (message.state.camera != null && message.serial > state.cameraSerial) {
                isChanged = (state.cameraSerial < 0 || (state.cameraSerial >= 0 && !state.camera.equals(message.state.camera)));

                state.cameraSerial = message.serial;
                state.camera = message.state.camera;

                if (callback != null && isChanged)
                    callback.onCameraChanged(uid, state.camera);
            }

            if (message.state.mute != null && message.serial > state.muteSerial) {
                isChanged = (state.muteSerial < 0 || (state.muteSerial >= 0 && !state.mute.equals(message.state.mute)));

                state.muteSerial = message.serial;
                state.mute = message.state.mute;

                if (callback != null && isChanged)
                    callback.onAudioMuteChanged(uid, state.mute);
            }

            // Stored even when no field was accepted, which also records a fresh entry for a
            // first-time peer.
            peerStates.put(uid, state);
        } else {
            Trace.info("RtcSignalling", "unsupported command ->" + message.command);
        }
    }

    /**
     * Each scheduled retry is a fresh task; onRetryTimeout moves the work back onto the executor.
     */
    private class RetryTask extends TimerTask {
        SignalingMessage message;

        RetryTask(SignalingMessage message) {
            this.message = message;
        }

        @Override
        public void run() {
            // Runs on the timer thread
            onRetryTimeout(message);
        }
    }

    /**
     * Sends the encoded text to uid 0 for broadcast or to the first listed uid. When timeout is
     * positive, it schedules a retry after that many milliseconds and records it under the serial,
     * replacing any earlier entry for that serial. A cancelled timer throws here; the exception is
     * logged and no retry is recorded.
     */
    private void sendMessage(SignalingMessage message) {
        if (callback != null)
            callback.onSignalingData(encodeMessage(message), message.broadcast ? 0L : message.uids.get(0));

        if (message.timeout > 0) {
            try {
                RetryTask task = new RetryTask(message);
                timer.schedule(task, task.message.timeout);
                pendingMessages.put(message.serial, task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the timeout on the executor. If the entry is gone, every target already acked.
     * Otherwise each resend reschedules itself through sendMessage: with timeout 300 and
     * retriesLeft 5 the message goes out at 0, 300, 600, 900, 1200 and 1500 ms, and the timeout is
     * logged at 1800 ms if no ack came.
     */
    private void onRetryTimeout(SignalingMessage message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                RetryTask task = pendingMessages.remove(message.serial);
                if (task == null)
                    return;

                if (task.message.retriesLeft > 0) {
                    task.message.retriesLeft--;
                    sendMessage(message);
                } else {
                    Trace.info("RtcSignalling", "timeout -> { c:" + message.command +
                            ", s:" + message.serial + ", u:" + (message.broadcast ? 0 : message.uids.get(0)) + " }");
                }
            }
        });
    }
}
