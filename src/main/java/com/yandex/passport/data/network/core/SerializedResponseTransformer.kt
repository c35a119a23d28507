/*
 * Reads the HTTP response body as a string and decodes it into an ApiResult with the shared Json
 * config, using one serializer for success payloads and another for backend error bodies.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.BackendErrorResponse
import com.yandex.passport.common.network.TypeResultSerializer
import com.yandex.passport.common.network.readBody
import kotlinx.serialization.KSerializer
import okhttp3.Response

internal class SerializedResponseTransformer(
    private val responseSerializer: KSerializer<*>,
    private val errorDataSerializer: KSerializer<out BackendErrorResponse>,
) : ResponseTransformer {

    override fun transform(response: Response): ApiResult<*, *> {
        val responseBody = response.readBody()

        // TypeResultSerializer chooses between the two serializers; malformed JSON makes
        // decodeFromString throw, and nothing here catches it.
        return json.decodeFromString(
            deserializer = TypeResultSerializer(responseSerializer, errorDataSerializer),
            string = responseBody
        )
    }
}
