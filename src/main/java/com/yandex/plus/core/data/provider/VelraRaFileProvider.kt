/*
 * Subclasses the AndroidX FileProvider without changing any of its behavior.
 */
package com.yandex.plus.core.data.provider

import androidx.core.content.FileProvider

class VelraRaFileProvider : FileProvider() {

    companion object
}
