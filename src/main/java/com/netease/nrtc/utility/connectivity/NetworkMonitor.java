/*
 * Tracks the device's network type while at least one listener is registered. The first
 * addListener reads the current type and registers a connectivity broadcast receiver on the
 * application context, and removing the last listener unregisters it. Each broadcast recomputes
 * the type through NetworkUtils and calls every listener only when the code differs from the one
 * held.
 */
package com.netease.nrtc.utility.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.netease.nrtc.utility.network.NetworkUtils;
import com.netease.nrtc.utility.transfer.hash.AppContext;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the connectivity broadcast of the application while it has listeners, and tells them the new
 * {@link NetworkUtils} type when it changes.
 */
public class NetworkMonitor {

    public interface NetworkTypeListener {
        void onNetworkTypeChanged(int networkType);
    }

    private static NetworkMonitor instance;

    /**
     * Copy-on-write, so onConnectivityChanged can iterate without the lock while listeners are
     * added or removed; addIfAbsent keeps one entry per listener.
     */
    private final CopyOnWriteArrayList<NetworkTypeListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private BroadcastReceiver receiver;
    /**
     * Volatile because start writes it under the monitor lock while the receiver callback reads
     * and writes it without that lock.
     */
    private volatile int networkType;

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    public synchronized void addListener(NetworkTypeListener listener) {
        listeners.addIfAbsent(listener);
        // When no application context is found, start returns before creating a receiver, so the
        // next addListener tries again.
        if (receiver == null) {
            start();
        }
    }

    public synchronized void removeListener(NetworkTypeListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void start() {
        context = AppContext.get();
        if (context == null) {
            return;
        }
        networkType = NetworkUtils.getNetworkType(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onConnectivityChanged(NetworkUtils.getNetworkType(c));
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void onConnectivityChanged(int type) {
        if (type == networkType) {
            return;
        }
        networkType = type;
        for (NetworkTypeListener listener : listeners) {
            listener.onNetworkTypeChanged(type);
        }
    }
}
