/*
 * Builds a POST request whose URL-encoded form body is gathered field by field, with null values
 * skipped. buildBody is the hook that subclasses replace to send another body type. addFormField
 * is open, so the bulk helpers go through any override.
 */
package com.yandex.passport.common.network

import okhttp3.FormBody
import okhttp3.Request
import okhttp3.RequestBody

open class FormRequestBuilder(baseUrl: String) : BaseRequestBuilder(baseUrl) {
    private val formBuilder = FormBody.Builder()

    override fun build(): Request {
        requestBuilder.url(urlBuilder.build())
        requestBuilder.post(buildBody())
        return requestBuilder.build()
    }

    open fun addFormField(name: String, value: String?) {
        value?.let {
            formBuilder.add(name, it)
        }
    }

    /**
     * Each value becomes a separate field with the same name, so [a, b] under "id" sends
     * id=a&id=b.
     */
    fun addFormFieldValues(name: String, values: List<String>) {
        for (value in values) {
            addFormField(name, value)
        }
    }

    fun addFormFields(map: Map<String, String>) {
        for ((name, value) in map) {
            addFormField(name, value)
        }
    }

    protected open fun buildBody(): RequestBody = formBuilder.build()
}
