package com.example.talk99sdk;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;

import com.example.leyulib2.LeYuLibManger;
import com.example.talk99server.Talk99Server;
import com.example.talk99sdk.adapter.RecycNewChatAdapter;
import com.example.talk99sdk.bean.MsgAndVisitorBean;
import com.example.talk99sdk.config.SystemProperty;
import com.example.talk99sdk.manager.AudioManager;
import com.example.talk99sdk.manager.DbUtilsManager;
import com.example.talk99sdk.manager.MediaManager;
import com.example.talk99sdk.network.NoHttpRequest;
import com.example.talk99sdk.socket.MsgSocketEcho;
import com.example.talk99sdk.ui.Talk99ChatActivity;
import com.example.talk99sdk.util.GetApolicationUtil;
import com.telteria.bm.telteria.AppTestSupport;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.xutils.x;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.telteria.bm.telteria.AppTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the Talk99 tests: starts the chat server stand-in and points the SDK at it, runs the services the SDK
 * starts, opens the chat as Home's consult dialog does, and afterwards forgets the SDK's static state as a new app
 * process would.
 */
public final class Talk99Rule extends ExternalResource {
    public Talk99Server server;
    public ActivityController<Talk99ChatActivity> chat;
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Override
    protected void before() throws Exception {
        server = Talk99Server.start();
        // Set before any test code runs, so every SDK request goes to the local server.
        System.setProperty("talk99.api.url", server.baseUrl());
        // Each test starts with no agent online.
        server.agentOffline();
        // Granted before any activity or service asks for them.
        AppTestSupport.grantPermissions();
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the services the SDK started (Robolectric only records them). */
    @SuppressWarnings("unchecked")
    public void runStartedServices() throws Exception {
        // Each getNextStartedService call removes the intent it returns. Every recorded service
        // therefore runs once, including ones started while the loop runs.
        for (Intent i = shadowOf(app()).getNextStartedService(); i != null; i = shadowOf(app()).getNextStartedService()) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
            // Controllers are kept so after() can destroy them.
            services.add(Robolectric.buildService(type, i).create().startCommand(0, 1));
        }
    }

    /** Does what Home's consult dialog does, through LeYuLibManger, up to the chat screen's start. */
    public void initSdk() throws Exception {
        LeYuLibManger.startAct(app());
        awaitInit();
    }

    /** Does what initSdk does while nothing listens at the chat server's address, until the socket failed. */
    public void initSdkUnreachable() throws Exception {
        LeYuLibManger.startAct(app());
        // Wait for the chat activity to start, which means init finished, before redirecting the
        // socket address.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // Binding port 0 and closing the socket again yields a local port with nothing listening
        // on it.
        try (ServerSocket free = new ServerSocket(0)) {
            SystemProperty.setProperty("user_server", "127.0.0.1:" + free.getLocalPort());
        }
        runStartedServices();
        Thread.sleep(200); // past the message service's first heartbeat, which reconnects a failed socket
        awaitSocket("FAILURE");
    }

    /** After LeYuLibManger.startAct: waits until the SDK is initialised and runs the services it started. */
    public void awaitInit() throws Exception {
        // peek leaves the intent in place, so showChat can still take it.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        runStartedServices();
    }

    /** Opens the chat as Home's consult dialog does and waits until the chat is created. */
    public Talk99ChatActivity openChat() throws Exception {
        initSdk();
        return showChat();
    }

    /** Brings up the chat screen that LeYuLibManger started and waits until the chat is created. */
    public Talk99ChatActivity showChat() {
        // getNextStartedActivity consumes the intent. A non-empty title is the sign the chat was
        // created.
        chat = Robolectric.buildActivity(Talk99ChatActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        await(() -> chat.get().title.getText().length() > 0);
        return chat.get();
    }

    /** Waits until the message socket is in this state (INIT, CREATE, FAILURE, CLOSE). */
    public void awaitSocket(String state) {
        await(() -> {
            try {
                // String.valueOf compares the enum by name and turns null into "null" instead of
                // throwing.
                return String.valueOf(get(MsgSocketEcho.class, "SOCKETSTATE")).equals(state);
            } catch (Exception e) {
                // The reflection exception is rethrown unchecked, since the predicate handles it
                // and throws nothing checked.
                throw new AssertionError(e);
            }
        });
    }

    /** The chat's rows as the adapter holds them. */
    public List<MsgAndVisitorBean> rows() {
        RecyclerView list = chat.get().findViewById(R.id.aty_chat_recycler);
        return ((RecycNewChatAdapter) list.getAdapter()).getList();
    }

    public MsgAndVisitorBean lastRow() {
        // Throws when the chat holds no rows.
        return rows().get(rows().size() - 1);
    }

    @Override
    protected void after() {
        try {
            // Services are stopped first, so none keeps running against the static state cleared
            // below.
            for (ServiceController<?> service : services) {
                service.destroy();
            }
            set(LeYuLibManger.class, "inited", false);
            set(MsgSocketEcho.class, "Instance", null);
            set(MsgSocketEcho.class, "mSocket", null);
            // The enum type is found through the field, so INIT is set by name.
            Field state = MsgSocketEcho.class.getDeclaredField("SOCKETSTATE");
            set(MsgSocketEcho.class, "SOCKETSTATE", Enum.valueOf(state.getType().asSubclass(Enum.class), "INIT"));
            ((List<?>) get(MsgSocketEcho.class, "socketBeanList")).clear();
            ((List<?>) get(MsgSocketEcho.class, "socketSendList")).clear();
            // Closed only if the database singleton was ever created.
            if (get(DbUtilsManager.class, "Instance") != null) {
                DbUtilsManager.getInstance().getDbManager().close();
                set(DbUtilsManager.class, "Instance", null);
            }
            set(x.Ext.class, "app", null);
            // Dropped so the next test's SDK state starts fresh.
            SystemProperty.sharedPreferences = null;
            set(NoHttpRequest.class, "noHttpRequest", null);
            set(AudioManager.class, "mInstance", null);
            MediaManager.stop();
            set(GetApolicationUtil.class, "application", null);
            ((Map<?, ?>) get(FileProvider.class, "sCache")).clear();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Static fields only: the receiver is null.
     */
    private static Object get(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
