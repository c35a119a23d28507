/*
 * Tracks the battery charge state and plug type from ACTION_BATTERY_CHANGED broadcasts and tells a
 * Listener when they change. register subscribes once and feeds any intent it gets back to
 * updateState as a first reading. onReceive feeds later broadcasts the same way. updateState maps
 * BatteryManager values to this class's constants and returns true only for a change worth
 * reporting. Reports go through a MessageHandler message rather than straight from the receiver,
 * and notifyListener drops them unless registered is set.
 */
package com.yandex.pulse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Message;

import androidx.annotation.Keep;

import com.yandex.pulse.utils.MessageHandler;
import com.yandex.pulse.utils.ReceiverUtils;

class PowerStateChangeDetector extends BroadcastReceiver {

    interface Listener {
        void onPowerStateChanged(int state, int plugType);
    }

    private final Context context;
    private final Listener listener;

    private boolean notifyInitial;

    private final IntentFilter filter;
    private boolean registered;

    /**
     * Both start at -1, so the first recognised status always differs from the stored one and
     * counts as a change.
     */
    private int state = STATE_UNKNOWN;
    private int plugType = PLUG_UNKNOWN;

    @Keep
    private final MessageHandler.Callback mHandlerCallback = msg -> onMessage(msg);

    private final MessageHandler handler = new MessageHandler(mHandlerCallback);

    PowerStateChangeDetector(Context context, Listener listener, boolean notifyInitial) {
        this.context = context;
        this.listener = listener;
        this.notifyInitial = notifyInitial;

        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
    }

    private void onMessage(Message msg) {
        switch (msg.what) {
            case MSG_NOTIFY: notifyListener(); break;
        }
    }

    private void notifyListener() {
        // Drops the report when register has not yet set the flag.
        if (!registered) { return; }

        listener.onPowerStateChanged(state, plugType);
    }

    /**
     * Example: status CHARGING with EXTRA_PLUGGED USB gives newState 2 and newPlugType 0; if state
     * was DISCHARGING (0), both are stored and true is returned. A later CHARGING broadcast with
     * AC gives plug 1, which differs from 0 and also returns true. An unrecognised status leaves
     * newState at -1: plugType is overwritten but false is returned.
     */
    private boolean updateState(Intent intent) {
        int newState = -1;
        int newPlugType = -1;

        final int intentState = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        switch (intentState) {
            case BatteryManager.BATTERY_STATUS_CHARGING: {
                final int intentPlugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                // Plug values other than AC, USB or wireless leave newPlugType at -1.
                switch (intentPlugType) {
                    case BatteryManager.BATTERY_PLUGGED_AC   : newPlugType = PLUG_AC;       break;
                    case BatteryManager.BATTERY_PLUGGED_USB  : newPlugType = PLUG_USB;      break;
                    case BatteryManager.BATTERY_PLUGGED_WIRELESS: newPlugType = PLUG_WIRELESS; break;
                }
                newState = STATE_CHARGING;
            } break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING: {
                newState = STATE_DISCHARGING;
            } break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING: {
                newState = STATE_NOT_CHARGING;
            } break;
            case BatteryManager.BATTERY_STATUS_FULL: {
                newState = STATE_FULL;
            } break;
        }

        // to reduce noise state must be known to accept plug type change
        boolean changed = false;
        if (newState != state) {
            if (newState != -1) {
                state = newState;
                plugType = newPlugType;
                changed = true;
            } else {
                // state is unknown, plug type is unknown
                plugType = newPlugType;
            }
        } else {
            // state is the same, updating plug type at charging
            if (state == STATE_CHARGING && newPlugType != plugType && newPlugType != -1) {
                plugType = newPlugType;
                changed = true;
            }
        }

        return changed;
    }

    int getState() {
        return state;
    }

    void register() {
        if (registered) { return; }

        final IntentFilter pluggingFilter = new IntentFilter();
        pluggingFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        pluggingFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        // When the returned intent is non-null, it is used below as the current battery reading.
        final Intent intent = ReceiverUtils.registerReceiver(context, this, filter);
        // Set before updateState so that a MSG_NOTIFY queued below passes the check in
        // notifyListener.
        registered = true;

        if (intent != null) {
            // maybe already have an intent value
            if (updateState(intent)) { // changed
                // When notifyInitial is false, the state read at registration is stored but not
                // reported.
                if (notifyInitial) {
                    handler.sendEmptyMessage(MSG_NOTIFY);
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (updateState(intent)) {
            // Changes from later broadcasts are reported whatever notifyInitial says.
            handler.sendEmptyMessage(MSG_NOTIFY);
        }
    }

    private static final int MSG_NOTIFY = 0;

    /**
     * -1 matches the marker updateState uses for newState and newPlugType, so an unknown reading
     * compares equal to these unknown constants.
     */
    private static final int STATE_UNKNOWN = -1;
    private static final int STATE_DISCHARGING = 0;
    private static final int STATE_NOT_CHARGING = 1;
    private static final int STATE_CHARGING = 2;
    private static final int STATE_FULL = 3;

    private static final int PLUG_UNKNOWN = -1;
    private static final int PLUG_USB = 0;
    private static final int PLUG_AC = 1;
    private static final int PLUG_WIRELESS = 2;
}
