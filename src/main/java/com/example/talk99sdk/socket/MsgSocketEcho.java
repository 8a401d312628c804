/*
 * Keeps one WebSocket connection for chat traffic and pairs each outgoing request with the reply
 * that carries the same id. All state is static: the live socket, the singleton, the listener, the
 * requests awaiting replies and the requests queued before the socket opened. init() creates the
 * singleton, and its constructor starts connecting. sendMsgToServer queues requests while the
 * state is INIT and sends encrypted JSON once onOpen sets CREATE; after CLOSE or FAILURE it builds
 * a new instance. Replies with a matching id go to that request's callback and all others go to
 * the listener, while closing or failure calls onError on every pending request.
 */
package com.example.talk99sdk.socket;

import android.text.TextUtils;

import com.example.talk99sdk.config.SystemProperty;
import com.example.talk99sdk.util.ToastUtil;
import com.example.talk99sdk.util.encryption.EncryptHelper;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgSocketEcho extends BaseEcho {

    private static WebSocket mSocket;
    private static WebSocketInteractor.msgSocketOpenInteractor mInteractor;
    private static MsgSocketEcho Instance;
    /**
     * Requests already sent and waiting for a reply, each keyed by the id written into its JSON;
     * emptied on close or failure.
     */
    private static ArrayList<WebSocketBean> socketBeanList = new ArrayList<>();
    /**
     * Requests made before the connection reached CREATE, replayed in insertion order by onOpen.
     */
    private static ArrayList<SocketSendBean> socketSendList = new ArrayList<>();
    private static SocketState SOCKETSTATE = SocketState.INIT;
    private enum SocketState{
        INIT, CREATE, FAILURE , CLOSE
    }
    /**
     * Resetting to INIT makes sends made after construction queue until this socket opens; run()
     * starts connecting at once.
     */
    private MsgSocketEcho(){
        SOCKETSTATE = SocketState.INIT;
        run();
    }

    public static synchronized MsgSocketEcho init(){
        if(Instance == null){
            Instance = new MsgSocketEcho();
        }
        return Instance;
    }

    /**
     * A null argument leaves the current listener in place.
     */
    public static void setmInteractor(WebSocketInteractor.msgSocketOpenInteractor mInteractor){
        if(mInteractor != null){
            MsgSocketEcho.mInteractor = mInteractor;
        }
    }

    public static synchronized void sendMsgToServer(JSONObject jsonData , WebSocketBean socketBean) {
        // Before the first open (INIT) the request is only queued; onOpen sends it later.
        if(SOCKETSTATE != SocketState.INIT && SOCKETSTATE != null) {
            if (SOCKETSTATE == SocketState.CREATE && mSocket != null) {
                try {
                    // The same id goes on the bean and into the JSON so onMessage can match the
                    // reply, e.g. counter 100 → request id 101.
                    SOCKET_SELF_GROWTH_ID++;
                    socketBean.setKey(SOCKET_SELF_GROWTH_ID);
                    jsonData.put("id", SOCKET_SELF_GROWTH_ID);
                    socketBeanList.add(socketBean);
                    mSocket.send(EncryptHelper.encode(jsonData.toString(),
                            SystemProperty.getProperty("user_secret", "")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                socketSendList.add(new SocketSendBean(jsonData , socketBean));
                if(socketBean.getValue() != null){
                    socketBean.getValue().onError();
                }
                if(mSocket != null) {
                    mSocket.close(1000, "Login timeout, reconnect");
                }
                // Clearing Instance before init() makes the old listener's onClosing and onFailure
                // return early, so they cannot fail the new connection's requests.
                Instance = null;
                init();
                setmInteractor(mInteractor);
            }
        }else{
            socketSendList.add(new SocketSendBean(jsonData , socketBean));
        }
    }

    private void run() {
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Request request = new Request.Builder()
                .url(initMsgUrl())
                .build();
        client.newWebSocket(request, this);
        // ExecutorService.shutdown stops new tasks but lets the already-enqueued connect call run.
        client.dispatcher().executorService().shutdown();
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // Takes the same class lock as the static synchronized sendMsgToServer, so new sends
        // cannot interleave with the replay.
        synchronized (MsgSocketEcho.class) {
            ToastUtil.showSystem("消息socket开启");
            mSocket = webSocket;
            // CREATE must be set before the replay so each queued request takes the send branch
            // instead of being re-queued.
            SOCKETSTATE = SocketState.CREATE;
            //进行消息发送
            if(socketSendList.size() != 0){
                for(int index = 0 ;index < socketSendList.size() ; index ++){
                    SocketSendBean sendBean = socketSendList.get(index);
                    sendMsgToServer(sendBean.getObject() , sendBean.getSocketBean());
                }
                socketSendList.clear();
            }
            // Assumes setmInteractor has already supplied a listener.
            mInteractor.onMsgOpen();
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        synchronized (MsgSocketEcho.class) {
            try {
                JSONObject jsonObject = new JSONObject(text);
                // isNull is true for a missing or JSON-null id; such pushes go to the listener
                // with key 0.
                if (jsonObject.isNull("id")) {
                    mInteractor.onMsgDate(0l , text);
                    return;
                }
                long key = jsonObject.getLong("id");
                boolean matched = false;
                // Removing the matched entry delivers each reply once: with pending keys 101 and
                // 102, a reply with id 102 reaches the second callback and leaves only 101.
                // Non-JSON text is only logged.
                for (int index = 0;index < socketBeanList.size();index++) {
                    WebSocketBean webSocketBean = socketBeanList.get(index);
                    if (webSocketBean == null || webSocketBean.getKey() != key) {
                        continue;
                    }
                    if (webSocketBean.getValue() != null) {
                        webSocketBean.getValue().onGetMessage(jsonObject.getLong("id"), text);
                    }
                    socketBeanList.remove(index);
                    matched = true;
                    break;
                }
                if(!matched){
                    mInteractor.onMsgDate(0l , text);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {

    }
    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        synchronized (MsgSocketEcho.class) {
            //重连后旧连接的回调不影响新连接
            if (this != Instance) {
                return;
            }
            ToastUtil.showSystem("消息socket关闭 :  " + reason +" , code :  " + code);
            // Nothing reconnects here; the next sendMsgToServer call sees CLOSE and builds a new
            // instance.
            SOCKETSTATE = SocketState.CLOSE;
            for (int index = 0;index < socketBeanList.size();index++) {
                WebSocketBean webSocketBean = socketBeanList.get(index);
                if(webSocketBean == null) {
                    continue;
                }
                if (webSocketBean.getValue() != null) {
                    webSocketBean.getValue().onError();
                }
            }
            socketBeanList.clear();
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        synchronized (MsgSocketEcho.class) {
            //重连后旧连接的回调不影响新连接
            if (this != Instance) {
                return;
            }
            // The exception message is shown only when present and non-empty; the state change
            // happens either way.
            if(t != null && !TextUtils.isEmpty(t.getMessage())) {
                ToastUtil.showSystem("消息socket异常,   ThrowableMessage:  " + t.getMessage());
            }
            SOCKETSTATE = SocketState.FAILURE;
            for (int index = 0;index < socketBeanList.size();index++) {
                WebSocketBean webSocketBean = socketBeanList.get(index);
                if(webSocketBean == null) {
                    continue;
                }
                if (webSocketBean.getValue() != null) {
                    webSocketBean.getValue().onError();
                }
            }
            socketBeanList.clear();
        }
    }
}
