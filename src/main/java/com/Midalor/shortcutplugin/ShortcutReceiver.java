/*
 * Handles one shortcut-added confirmation: shows a toast, reports installed with the essence name
 * to the callback, then unregisters itself.
 */
package com.Midalor.shortcutplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ShortcutReceiver extends BroadcastReceiver {

    public static final String kInstalledAction = "SHORTCUT_ADDED";
    /**
     * Context the receiver was registered on, kept so unregistering goes through that same
     * context.
     */
    private Context _context;
    private IShortcutResultReceiver _callback;

    public ShortcutReceiver(Context context, IShortcutResultReceiver callback) {
        _context = context;
        _callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kInstalledAction.equals(intent.getAction())) {
            Toast.makeText(context, "The shortcut has been added", Toast.LENGTH_LONG).show();
            String essenceName = intent.getStringExtra("essenceName");
            _callback.SendResult(true, essenceName.toString());
            unregisterShortcutAddedReceiver(_context);
        }
    }

    public void unregisterShortcutAddedReceiver(Context context) {
        context.unregisterReceiver(this);
    }
}
