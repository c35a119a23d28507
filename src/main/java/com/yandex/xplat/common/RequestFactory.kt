package com.yandex.xplat.common

import Sk.q_2
import Sk.u_2
import Sk.y_2

internal sealed class RequestFactory(val jsonSerializer: AnalyticsConfig) {
    class JsonRequestFactory(jsonSerializer: AnalyticsConfig) : RequestFactory(jsonSerializer) {

        private fun buildBody(params: JsonObject): y_2 {
            val result = jsonSerializer.serialize(params)
            // On serialization failure the error is logged and an empty body is sent, so no
            // exception reaches the caller.
            val body = if (result.isFailure) {
                Log2.log("Error building JSON POST request body: " + result.error.message)
                ""
            } else {
                result.value as String?
            }
            return y_2.a.d(body, u_2.e.a("application/json"))
        }

        fun buildRequest(params: JsonObject): RequestData {
            val body = buildBody(params)
            // JSON requests always send an empty query map.
            return RequestData(emptyMap(), body)
        }
    }

    class FormRequestFactory constructor(private val method: HttpMethod, jsonSerializer: AnalyticsConfig) :
        RequestFactory(jsonSerializer) {
        private fun buildForm(params: JsonObject): y_2 {
            val builder = q_2.a_2(null, 1, null)
            val map = JsonConverter.instance.unwrap(params) as Map<String, *>
            for ((key, value) in collections.O_2.i(map) as Map<String?, *>) {
                val paramValue = Dimens.toParamString(value)
                // Values with no parameter string are left out of the form.
                if (paramValue != null) {
                    builder.a(key!!, paramValue)
                }
            }
            return builder.c()
        }

        fun buildRequest(params: JsonObject): RequestData {
            // Bodyless methods send the params as query parameters; all others send them as a form
            // body.
            return if (RequestBodies.bodylessMethods.contains(Dimens.methodName(method))) {
                RequestData(JsonConverter.instance.unwrap(params) as Map<String, *>, null)
            } else {
                RequestData(emptyMap(), buildForm(params))
            }
        }
    }
}
