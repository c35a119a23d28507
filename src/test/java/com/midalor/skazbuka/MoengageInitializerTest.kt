/*
 * Checks what the application class passes to the push SDK's initializer when the process starts,
 * reading back the arguments MoEInitializer.getStartedWith recorded from the latest start.
 */
package com.midalor.skazbuka

import com.moengage.unity.wrapper.MoEInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MoengageInitializerTest {

    @Test
    fun processStartHandsThePushSdkTheAppIdAndIcons() {
        // Under Robolectric the test application is this class itself, and its onCreate has
        // already run.
        val app = RuntimeEnvironment.getApplication() as MoengageInitializer
        val started = MoEInitializer.getStartedWith()
        assertSame(app, started.application)
        assertEquals("YOUR_MOENGAGE_APP_ID", started.appId)
        assertEquals(R.drawable.default_icon, started.notificationSmallIcon)
        assertEquals(R.drawable.default_icon, started.notificationLargeIcon)
        // FCM registration is left off, and the production log level is -1.
        assertFalse(started.fcmConfig.isRegistrationEnabled)
        assertEquals(-1, started.logLevel)
    }

    @Test
    fun debugBuildsGetTheDebugAppIdAndLogs() {
        val app = RuntimeEnvironment.getApplication() as MoengageInitializer
        val appId = MoengageInitializer.APP_ID
        // IsProd and APP_ID are static and outlive this test, so both are put back in finally.
        MoengageInitializer.IsProd = false
        try {
            app.onCreate()
            // A debug start appends _DEBUG to the app id and raises the log level to 5.
            assertEquals(appId + "_DEBUG", MoEInitializer.getStartedWith().appId)
            assertEquals(5, MoEInitializer.getStartedWith().logLevel)
        } finally {
            MoengageInitializer.IsProd = true
            MoengageInitializer.APP_ID = appId
        }
    }
}
