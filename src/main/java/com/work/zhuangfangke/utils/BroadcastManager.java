/*
 * Wraps the process-wide LocalBroadcastManager for in-app broadcasts. It keeps a static map from
 * each action to the receivers added for it, so receivers can later be removed by action name.
 * getInstance builds a new wrapper on every call, but all wrappers share the map and the one
 * LocalBroadcastManager.
 */
package com.work.zhuangfangke.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用内广播：注册、发送、按名称注销
 */
public class BroadcastManager {
    public static final String CONTENT = "content";
    public static final String SERIALIZABLE = "serializable";
    /**
     * Shared by every instance. Lists allow duplicates, so a receiver added again for the same
     * action is appended again.
     */
    private static final Map<String, List<BroadcastReceiver>> RECEIVERS = new HashMap<>();
    private final LocalBroadcastManager manager;

    private BroadcastManager(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    public static BroadcastManager getInstance(Context context) {
        return new BroadcastManager(context);
    }

    /**
     * All actions go into one IntentFilter and one registration, while the receiver is recorded
     * under each action name.
     */
    public void addAction(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
            if (!RECEIVERS.containsKey(action)) {
                RECEIVERS.put(action, new ArrayList<BroadcastReceiver>());
            }
            RECEIVERS.get(action).add(receiver);
        }
        manager.registerReceiver(receiver, filter);
    }

    public void sendBroadcast(String action) {
        manager.sendBroadcast(new Intent(action));
    }

    /**
     * 注销该广播名称下的所有接收者
     */
    public void destroy(String action) {
        // The entry is removed first, so later calls for this action find nothing. unregister then
        // drops each receiver from every other action as well, because its single registration
        // covered all of its actions.
        List<BroadcastReceiver> receivers = RECEIVERS.remove(action);
        if (receivers != null) {
            for (BroadcastReceiver receiver : receivers) {
                unregister(receiver);
            }
        }
    }

    public void unregister(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
        for (List<BroadcastReceiver> receivers : RECEIVERS.values()) {
            receivers.remove(receiver);
        }
    }
}
