// Stand-in for the Unity engine's player activity (the engine is not rebuilt). It takes one line
// per call that the game's C# scripts make, calls the plug-in with its own callback object, and
// prints what the callback receives. UnityHost (src/start) feeds it the lines under Robolectric.
package com.unity3d.player;

import android.app.Activity;

import com.Midalor.shortcutplugin.IShortcutResultReceiver;
import com.Midalor.shortcutplugin.ShortcutPlugin;

public class UnityPlayerActivity extends Activity {

    /** What a C# script's shortcut callback would receive. */
    private final IShortcutResultReceiver shortcutCallback = (installed, essenceName) ->
            System.out.println("SendResult(" + installed + ", " + essenceName + ")");

    /** Runs one script call, for example {@code shortcut.make <name> <params> <iconPath> <essenceName>}. */
    public void onCommand(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "shortcut.make":
                if (words.length != 5) {
                    System.out.println("usage: shortcut.make <name> <params> <iconPath> <essenceName>");
                    return;
                }
                ShortcutPlugin.MakeShortcut(this, words[2], words[3], words[1], shortcutCallback, words[4]);
                break;
            case "shortcut.extra":
                System.out.println("GetExtra: " + ShortcutPlugin.GetExtra(this));
                break;
            default:
                System.out.println("unknown command: " + words[0]);
        }
    }
}
