package com.yandex.passport.common.resources

import android.content.res.Resources

/**
 * Hands the SDK's resources to the classes that read configuration values from them.
 */
class ResourcesProvider(val resources: Resources)
