/*
 * Builds and starts the MoEngage SDK through its Unity wrapper when the app process starts. The
 * static IsProd flag picks a debug app ID and turns on SDK logs, and the app's launcher icon
 * serves as both notification icons.
 */
package com.midalor.skazbuka;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.moengage.core.MoEngage;
import com.moengage.core.config.FcmConfig;
import com.moengage.unity.wrapper.MoEInitializer;

public class MoengageInitializer extends Application {

    public static String APP_ID = "YOUR_MOENGAGE_APP_ID";
    public static boolean IsProd = true;

    @Override
    public void onCreate() {
        super.onCreate();
        if(!IsProd){
            APP_ID = APP_ID + "_DEBUG";
        }
        // Stays 0 if the package lookup throws, and that 0 is then passed as both icon IDs.
        int iconID = 0;
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo("com.midalor.skazbuka", 0);
            iconID = ai.icon;
        }catch(PackageManager.NameNotFoundException ignored){}

        MoEngage.Builder builder = new MoEngage.Builder(this,APP_ID)
                .configureFcm(new FcmConfig(false))
                .setNotificationSmallIcon(iconID)
                .setNotificationLargeIcon(iconID)
                .enableMultipleNotificationInDrawer();
        // SDK logging is enabled only outside production.
        if (!IsProd) {
            builder.enableLogs(5);
        }
        MoEInitializer.initialize(getApplicationContext(), builder);
    }
}
