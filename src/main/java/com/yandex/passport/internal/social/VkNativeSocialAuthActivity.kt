package com.yandex.passport.internal.social

import android.content.Context

/**
 * The VK native sign-in's settings. Only its application id is read here (Platform.getApplicationId);
 * the screen itself is not in the SDK.
 */
internal class VkNativeSocialAuthActivity {

    companion object {
        /**
         * The VK application the host app registered, as the VK SDK takes it: the app's integer
         * resource com_vk_sdk_AppId; null when the app defines none.
         */
        @JvmStatic
        fun getApplicationId(context: Context): Int? =
            context.resources.getIdentifier("com_vk_sdk_AppId", "integer", context.packageName)
                .takeIf { it != 0 }?.let { context.resources.getInteger(it) }
    }
}
