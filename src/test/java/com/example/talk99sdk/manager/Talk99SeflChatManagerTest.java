/*
 * Drives Talk99SeflChatManager's calls against Talk99Server and the message socket. It covers:
 * creating a robot chat, then an agent chat once an agent is online; the failure texts when the
 * socket cannot connect; that concurrent heartbeats each get the reply matching their id; and file
 * upload. The callback feeds one queue. nextReply decrypts a reply's "data" field with the stored
 * app secret before a test reads it.
 */
package com.example.talk99sdk.manager;


import com.example.talk99server.Talk99Server;
import com.example.talk99sdk.Talk99Rule;
import com.example.talk99sdk.config.SystemProperty;
import com.example.talk99sdk.listener.InitCallBack;
import com.example.talk99sdk.socket.MsgSocketEcho;
import com.example.talk99sdk.socket.UserSocketSendDao;
import com.example.talk99sdk.socket.WebSocketBean;
import com.example.talk99sdk.socket.WebSocketInteractor;
import com.example.talk99sdk.util.encryption.EncryptHelper;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static com.telteria.bm.telteria.AppTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Talk99SeflChatManagerTest {
    @Rule
    public final Talk99Rule talk99 = new Talk99Rule();
    /**
     * Success and failure texts share this queue, as in the other SDK tests.
     */
    private final LinkedBlockingQueue<String> replies = new LinkedBlockingQueue<>();
    private final InitCallBack callBack = new InitCallBack() {
        @Override
        public void onSuccess(String message) {
            replies.add(message);
        }

        @Override
        public void onFailed(String error) {
            replies.add(error);
        }
    };

    /** The data of the next reply, opened with the app's secret. */
    private JSONObject nextReply() throws Exception {
        String reply = replies.poll(10, TimeUnit.SECONDS);
        // The reply is JSON whose "data" string is encrypted with the app secret that init stored
        // under user_secret; it is decoded first, then parsed.
        return new JSONObject(EncryptHelper.decode(new JSONObject(reply).getString("data"), SystemProperty.getProperty("user_secret", "")));
    }

    @Test
    public void createAskTheRobotThenSendToTheAgent() throws Exception {
        talk99.initSdk();

        // Talk99Rule leaves the agent offline, so this first chat is a robot chat, and its reply
        // names the robot.
        Talk99SeflChatManager.createChat(null, "1", "访客", callBack);
        assertEquals("小T", nextReply().getString("robotName"));
        Talk99SeflChatManager.selfSendToRobot("移民后可以带家人吗？", callBack);
        assertEquals("大多数项目可以一人申请、全家移民（配偶及未成年子女）。",
                nextReply().getJSONArray("answers").getJSONObject(0).getString("answer"));

        // With an agent online, a second createChat replies with mode 0, and text sent with the
        // agent's userId arrives at that agent as a "send" frame.
        Talk99Server.Agent agent = talk99.server.agentOnline();
        Talk99SeflChatManager.createChat(null, "1", "访客", callBack);
        assertEquals(0, nextReply().getInt("mode"));
        Talk99SeflChatManager.selfSendMessage(0, agent.userId, SystemProperty.getProperty("user_uniqueId", ""), 0, "你好");
        JSONObject sent = agent.next("send");
        assertEquals("你好", sent.getString("message"));
        assertEquals(agent.userId, sent.getString("to"));
    }

    @Test
    public void askingTheRobotOrCreatingAChatFailsWhenTheSocketFailed() throws Exception {
        // initSdkUnreachable points user_server at a closed local port and returns once the socket
        // reports FAILURE.
        talk99.initSdkUnreachable();

        Talk99SeflChatManager.selfSendToRobot("移民后可以带家人吗？", callBack);
        assertEquals("发送失败", replies.poll(10, TimeUnit.SECONDS));
        // Waits for FAILURE again before createChat, so the create runs against a failed socket
        // and the callback gets "创建对话失败".
        talk99.awaitSocket("FAILURE");
        Talk99SeflChatManager.createChat(null, "1", "访客", callBack);
        assertEquals("创建对话失败", replies.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void messagesSentFromSeveralThreadsEachGetTheirOwnReply() throws Exception {
        talk99.initSdk();
        // Waiting for CREATE makes sure the socket is open before any of the 4000 heartbeats go
        // out.
        talk99.awaitSocket("CREATE");
        Set<Long> ids = ConcurrentHashMap.newKeySet();
        LinkedBlockingQueue<Long> answered = new LinkedBlockingQueue<>();
        // Four threads send 4000 heartbeats in all; each heartbeat's own id is recorded, and each
        // reply's key is collected.
        ExecutorService threads = Executors.newFixedThreadPool(4);
        for (int i = 0; i < 4000; i++) {
            threads.execute(() -> {
                JSONObject beat = UserSocketSendDao.getInstance().sendHeartBeat();
                MsgSocketEcho.sendMsgToServer(beat, new WebSocketBean(new WebSocketInteractor() {
                    @Override
                    public void onGetMessage(long key, String value) {
                        answered.add(key);
                    }

                    @Override
                    public void onError() {
                    }
                }));
                ids.add(beat.optLong("id"));
            });
        }
        threads.shutdown();
        await(() -> answered.size() == 4000);
        // 4000 distinct ids show that no two heartbeats shared an id. Set equality with the 4000
        // answered keys shows that each reply came back under the id of a heartbeat that was sent.
        assertEquals(4000, ids.size());
        assertEquals(ids, new HashSet<>(answered));
    }

    @Test
    public void uploadFileGivesTheAddressOfWhatTheServerHoldsOrFails() throws Exception {
        talk99.initSdk();
        File log = new File(talk99.app().getCacheDir(), "chat-log.zip");
        byte[] bytes = "PK 聊天记录".getBytes(StandardCharsets.UTF_8);
        Files.write(log.toPath(), bytes);

        // On success the callback gets the server's address for the stored file, and the server
        // must hold exactly the bytes written.
        Talk99SeflChatManager.uploadFile(talk99.app(), log.getPath(), 10, callBack);
        // The upload answers asynchronously, so the test waits for a reply before the non-blocking
        // poll.
        await(() -> !replies.isEmpty());
        assertArrayEquals(bytes, talk99.server.file(replies.poll()));

        // A path with no file behind it must fail with "上传失败".
        Talk99SeflChatManager.uploadFile(talk99.app(), new File(log.getParent(), "missing.zip").getPath(), 10, callBack);
        await(() -> !replies.isEmpty());
        assertEquals("上传失败", replies.poll());
    }
}
