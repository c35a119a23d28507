/*
 * Turns a JsonObject of parameters into RequestData for OkHttp. The JSON variant serializes the
 * whole object into an application/json body and sends no query parameters. The form variant moves
 * the unwrapped parameters into the query map for methods listed in RequestBodies.bodylessMethods,
 * and otherwise encodes them as a form body with an empty query map.
 */
package com.yandex.xplat.common

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal sealed class RequestFactory(val jsonSerializer: JsonSerializer) {
    abstract fun buildRequest(params: JsonObject): RequestData

    class JsonRequestFactory(jsonSerializer: JsonSerializer) : RequestFactory(jsonSerializer) {

        private fun buildBody(params: JsonObject): RequestBody {
            val result = jsonSerializer.serialize(params)
            // A serialization failure is logged and leaves an empty JSON body, so the request is
            // still built instead of failing.
            val body = if (result.isFailure) {
                Log2.info("Error building JSON POST request body: " + result.error.message)
                ""
            } else {
                result.value
            }
            return body.toRequestBody("application/json".toMediaType())
        }

        override fun buildRequest(params: JsonObject): RequestData {
            val body = buildBody(params)
            return RequestData(emptyMap<String, Any?>(), body)
        }
    }

    class FormRequestFactory constructor(private val method: HttpMethod, jsonSerializer: JsonSerializer) :
        RequestFactory(jsonSerializer) {
        private fun buildForm(params: JsonObject): RequestBody {
            val builder = FormBody.Builder()
            val map = JsonConverter.unwrap(params) as Map<String, *>
            for ((key, value) in map) {
                // Values are sent as their toString text and null values are left out, so {a: 1,
                // b: null} yields only a=1.
                val paramValue = value?.toString()
                if (paramValue != null) {
                    builder.add(key, paramValue)
                }
            }
            return builder.build()
        }

        override fun buildRequest(params: JsonObject): RequestData {
            return if (RequestBodies.bodylessMethods.contains(method.name.uppercase())) {
                RequestData(JsonConverter.unwrap(params) as Map<String, *>, null)
            } else {
                RequestData(emptyMap<String, Any?>(), buildForm(params))
            }
        }
    }
}
