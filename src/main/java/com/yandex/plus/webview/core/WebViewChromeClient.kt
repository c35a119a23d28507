/*
 * Connects WebView page requests to the host app. File chooser requests go to an injected handler.
 * Web permission requests are mapped to Android permissions, and only video capture (mapped to
 * CAMERA) is recognised, so other requested resources are never granted. Resources whose Android
 * permission is already held are granted directly. The rest are asked for through the injected
 * requester, and its results are merged in before a single grant call.
 */
package com.yandex.plus.webview.core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.collection.ArraySet
import androidx.core.content.ContextCompat

internal class WebViewChromeClient(
    private val context: Context,
    private val fileChooserHandler: (((Array<Uri>?) -> Unit) -> Unit)?,
    private val permissionRequester: ((Set<String>, (Map<String, Boolean>) -> Unit) -> Unit)?,
) : WebChromeClient() {

    private fun toAndroidPermission(webPermission: String): String? = when (webPermission) {
        PermissionRequest.RESOURCE_VIDEO_CAPTURE -> Manifest.permission.CAMERA
        else -> null
    }

    private fun toWebPermission(permissionName: String): String? = when (permissionName) {
        Manifest.permission.CAMERA -> PermissionRequest.RESOURCE_VIDEO_CAPTURE
        else -> null
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        fileChooserHandler?.invoke(filePathCallback::onReceiveValue)
        // Returning true tells WebView that the app takes ownership of filePathCallback and will
        // answer it through the handler.
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        request ?: return
        val requestedWebPermissions = ArraySet<String>()
        val requestedAndroidPermissions = ArraySet<String>()
        // Resources with no Android mapping fall into neither set, so they are left out of the
        // grant.
        request.resources.forEach { requestedWebPermission ->
            toAndroidPermission(requestedWebPermission)?.let { requestedAndroidPermission ->
                if (ContextCompat.checkSelfPermission(context, requestedAndroidPermission) == PackageManager.PERMISSION_GRANTED) {
                    requestedWebPermissions.add(requestedWebPermission)
                } else {
                    requestedAndroidPermissions.add(requestedAndroidPermission)
                }
            }
        }
        // The requester receives only the Android permissions that are not yet held, and this set
        // may be empty. Its callback maps each granted permission back to a web resource and then
        // grants everything collected. Example: if CAMERA is already held, the requester gets an
        // empty set, and once it calls back, grant receives the video capture resource.
        permissionRequester?.invoke(
            requestedAndroidPermissions,
        ) { nativePermissionsMap: Map<String, Boolean> ->
            nativePermissionsMap.forEach { result: Map.Entry<String, Boolean> ->
                if (result.value) {
                    toWebPermission(result.key)?.let {
                        requestedWebPermissions.add(it)
                    }
                }
            }
            request.grant(requestedWebPermissions.toTypedArray())
        }
    }
}
