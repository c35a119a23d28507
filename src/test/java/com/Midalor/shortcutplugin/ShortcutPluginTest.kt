/*
 * Exercises ShortcutPlugin's MakeShortcut and GetExtra on a Robolectric UnityPlayerActivity.
 * MakeShortcut asks the ShortcutManager to pin a shortcut whose intent reopens that activity
 * carrying the payload, then reports through an IShortcutResultReceiver. The results list records
 * each reported (installed, essence) pair in order, and pinned reads back what the manager holds.
 */
package com.Midalor.shortcutplugin

import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import com.midalor.skazbuka.R
import com.unity3d.player.UnityPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ShortcutPluginTest {
    @get:Rule val folder = TemporaryFolder()

    private val activity = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
    private val results = mutableListOf<Pair<Boolean, String>>()
    /**
     * Records every callback in order, so tests can check both how many reports arrived and which
     * essence each one named.
     */
    private val callback = IShortcutResultReceiver { installed, essence -> results += installed to essence }

    private fun pinned() = activity.getSystemService(ShortcutManager::class.java).pinnedShortcuts

    @Test
    fun makeShortcutPinsTheGameWithThePayloadAndReportsOnce() {
        // The icon path does not exist, which leads to the default icon asserted below.
        ShortcutPlugin.MakeShortcut(activity, "{\"zoo\":1}", "/no/such.png", "Zoo", callback, "zoo")
        // The report comes through the main looper, so it has to be idled before results is
        // checked.
        ShadowLooper.idleMainLooper()

        val shortcut = pinned().single()
        // The id wraps the label: "Zoo" gives active_reservation_Zoo_reservation_id.
        assertEquals("active_reservation_Zoo_reservation_id", shortcut.id)
        assertEquals(UnityPlayerActivity::class.java.name, shortcut.intent!!.component!!.className)
        assertEquals("{\"zoo\":1}", shortcut.intent!!.getStringExtra("payload"))
        assertEquals(R.drawable.default_icon, shortcut.icon.resId)
        assertEquals(listOf(true to "zoo"), results)

        // The receiver unregistered itself: a later confirmation reaches nobody.
        activity.sendBroadcast(Intent("SHORTCUT_ADDED").setPackage(activity.packageName).putExtra("essenceName", "zoo"))
        ShadowLooper.idleMainLooper()
        assertEquals(1, results.size)

        // A later shortcut's confirmation carries its own essence name.
        ShortcutPlugin.MakeShortcut(activity, "{\"fox\":1}", "/no/such.png", "Fox", callback, "fox")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(true to "zoo", true to "fox"), results)
    }

    @Test
    fun iconComesFromTheFileElseTheDefaultForAFolder() {
        val png = folder.newFile("icon.png")
        // A real 4x4 PNG, so this path can be decoded into a bitmap icon.
        png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        ShortcutPlugin.MakeShortcut(activity, "p", png.path, "File", callback, "f")
        // A directory path cannot be decoded as an image, so this shortcut falls back to the
        // default drawable.
        ShortcutPlugin.MakeShortcut(activity, "p", folder.root.path, "Folder", callback, "d")

        val icons = pinned().associate { it.id to it.icon }
        assertEquals(Icon.TYPE_BITMAP, icons.getValue("active_reservation_File_reservation_id").type)
        assertEquals(R.drawable.default_icon, icons.getValue("active_reservation_Folder_reservation_id").resId)
    }

    @Test
    fun noPinWhereTheLauncherCannotPin() {
        // When the launcher cannot pin, nothing is pinned and no report is ever made.
        shadowOf(activity.getSystemService(ShortcutManager::class.java)).setIsRequestPinShortcutSupported(false)
        ShortcutPlugin.MakeShortcut(activity, "p", "/none", "Zoo", callback, "zoo")
        ShadowLooper.idleMainLooper()
        assertTrue(pinned().isEmpty())
        assertTrue(results.isEmpty())
    }

    @Test
    fun getExtraReturnsTheLaunchPayloadOrEmptyParams() {
        val launched = Intent().putExtra("payload", "{\"zoo\":1}")
        val fromShortcut = Robolectric.buildActivity(UnityPlayerActivity::class.java, launched).setup().get()
        assertEquals("{\"zoo\":1}", ShortcutPlugin.GetExtra(fromShortcut))
        // An activity launched without a payload extra gives the EMPTY_PARAMS marker.
        assertEquals("EMPTY_PARAMS", ShortcutPlugin.GetExtra(activity))
    }
}
