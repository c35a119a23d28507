/*
 * Sends form fields and file parts as multipart/form-data. Overriding addFormField and buildBody
 * sends the inherited helpers and build to the multipart builder, and the parent form builder
 * stays empty.
 */
package com.yandex.passport.common.network

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MultipartRequestBuilder(baseUrl: String) :
    FormRequestBuilder(baseUrl) {
    private val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

    override fun addFormField(name: String, value: String?) {
        value?.let {
            multipartBuilder.addFormDataPart(name, it)
        }
    }

    /**
     * OkHttp refuses to build a multipart body with no parts, so at least one field or file must
     * be added before build.
     */
    override fun buildBody(): RequestBody = multipartBuilder.build()

    fun addFilePart(name: String, fileName: String, contentType: MediaType?, body: ByteArray) {
        multipartBuilder.addFormDataPart(name, fileName, RequestBody.create(contentType, body))
    }
}
