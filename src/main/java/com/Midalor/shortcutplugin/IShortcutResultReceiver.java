/*
 * Callback told whether a shortcut was installed, with its essence name.
 */
package com.Midalor.shortcutplugin;

public interface IShortcutResultReceiver {
    void SendResult(boolean installed, String essenceName);
}
