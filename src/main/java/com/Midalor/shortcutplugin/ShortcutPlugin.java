/*
 * Asks the launcher to pin a shortcut that reopens a fixed activity carrying a caller-given
 * payload, and reports back when the user accepts. MakeShortcut first registers a
 * ShortcutReceiver, then sends the pin request with a broadcast PendingIntent that carries the
 * essence name; on success that broadcast reaches the receiver, which calls the callback. GetExtra
 * is the other end, reading the payload from the launching intent.
 */
package com.Midalor.shortcutplugin;

import app.resources.ResourceIds;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import java.io.File;

public class ShortcutPlugin {
    private static final String payloadKey = "payload";

    /**
     * A new request code for each confirmation, so that each carries its own essence name.
     */
    private static int confirmationRequestCode;

    /**
     * Shortcut id gets a prefix: from MakeShortcut with name "abc" it becomes
     * "active_reservation_abc_reservation_id", so the same name always yields the same id.
     */
    private static ShortcutInfoCompat CreateShortcutInfoForReservation(Context context, String id, String shortName, String longName, String params, String iconPath) {
        // setFlags replaces any flags, leaving only CLEAR_TASK; params travel under the payload
        // key that GetExtra reads back.
        Intent shortcutIntent = new Intent()
                .setClassName("com.midalor.skazbuka", "com.unity3d.player.UnityPlayerActivity")
                .setAction("android.intent.action.VIEW")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra(payloadKey, params);
        IconCompat icon;

        // Uses the image only if it exists and is a regular file, else the bundled default icon.
        final File file = new File(iconPath);
        if (file.exists() && !file.isDirectory()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            Bitmap bitmap = BitmapFactory.decodeFile(iconPath, options);
            icon = IconCompat.createWithBitmap(bitmap);
        } else {
            Log.d("shortcut", "file NOT exist! path: " + iconPath);
            icon = IconCompat.createWithResource(context, ResourceIds.defaultIcon);

        }

        String shortcutId = "active_reservation_" + id;
        return (new ShortcutInfoCompat.Builder(context, shortcutId))
                .setShortLabel(shortName)
                .setLongLabel(longName)
                .setIcon(icon)
                .setIntent(shortcutIntent)
                .build();
    }

    /**
     * Result is never null: the payload extra, or the marker EMPTY_PARAMS when the intent or the
     * extra is missing.
     */
    public static String GetExtra(Activity activity) {
        if (activity.getIntent() != null) {
            String param = activity.getIntent().getStringExtra(payloadKey);
            if (param != null) {
                return (new StringBuilder(param)).toString();
            }
            Log.d("shortcut", "GetExtra param == null");
        } else {
            Log.d("shortcut", "intent is null!");
        }
        return (new StringBuilder("EMPTY_PARAMS")).toString();
    }

    public static void MakeShortcut(Context context, String params, String iconPath, String name, IShortcutResultReceiver callback, String essenceName) {
        // Registers before requesting so the receiver is listening before the confirmation can
        // arrive; each call adds a new receiver.
        registerShortcutAddedReceiver(context, callback);

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {

            ShortcutInfoCompat pinShortcutInfo = CreateShortcutInfoForReservation(context, name + "_reservation_id", name, name, params, iconPath);


            // Action matches the receiver's filter, and setPackage limits the broadcast to this
            // app; essenceName rides along so the receiver can report it.
            Intent pinnedShortcutCallbackIntent = new Intent("SHORTCUT_ADDED");
            pinnedShortcutCallbackIntent.setPackage(context.getPackageName());
            pinnedShortcutCallbackIntent.putExtra("essenceName", essenceName);

            // PendingIntents are matched on action, package and request code but not extras, so
            // each call takes its own request code; FLAG_IMMUTABLE is required on Android 12 and later.
            PendingIntent successCallback = PendingIntent.getBroadcast(context, ++confirmationRequestCode,
                    pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE);

            // The system sends successCallback only once the shortcut is pinned.
            ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, successCallback.getIntentSender());

        } else {
            Log.d("shortcut", "shortcutManager.isRequestPinShortcutSupported is false");
        }
    }

    private static void registerShortcutAddedReceiver(Context context, IShortcutResultReceiver callback) {
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from sending to this
        // receiver; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new ShortcutReceiver(context, callback), new IntentFilter("SHORTCUT_ADDED"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new ShortcutReceiver(context, callback), new IntentFilter("SHORTCUT_ADDED"));
        }
    }
}
