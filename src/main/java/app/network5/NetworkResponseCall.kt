package app.network5

import com.yandex.plus.home.common.network.NetworkResponse
import failure.Failure
import kotlinx.serialization.SerializationException
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import javax.net.ssl.SSLException

/**
 * A call whose answer is always a NetworkResponse, never an error: the body with the request id
 * (X-Request-Id) on success, else the failure kind. Status 401 is unauthorized, any other HTTP
 * error an API failure; SSL, connection and parse errors and anything else have their own kinds.
 */
internal class NetworkResponseCall(private val delegate: Call<Any?>) : Call<Any?> {

    override fun enqueue(callback: Callback<Any?>) {
        delegate.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                callback.onResponse(this@NetworkResponseCall, Response.success(response.toNetworkResponse()))
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                callback.onResponse(this@NetworkResponseCall, Response.success(NetworkResponse.Failure(t.toFailure(), null)))
            }
        })
    }

    override fun execute(): Response<Any?> {
        val result = try {
            delegate.execute().toNetworkResponse()
        } catch (e: Exception) {
            NetworkResponse.Failure(e.toFailure(), null)
        }
        return Response.success(result)
    }

    override fun clone(): Call<Any?> = NetworkResponseCall(delegate.clone())

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()

    private fun Response<Any?>.toNetworkResponse(): NetworkResponse<Any> {
        val requestId = headers()["X-Request-Id"]
        if (!isSuccessful) {
            val failure = if (code() == 401) Failure.Unauthorized(code(), message()) else Failure.Api(code(), message())
            return NetworkResponse.Failure(failure, requestId)
        }
        // The APIs return a body on success; an empty one cannot be read as it.
        val body = body() ?: return NetworkResponse.Failure(Failure.Parse(IOException("Empty response body")), requestId)
        return NetworkResponse.Success(body, requestId)
    }

    private fun Throwable.toFailure(): Failure = when (this) {
        is SSLException -> Failure.Ssl(this)
        is IOException -> Failure.Network(this)
        is SerializationException -> Failure.Parse(this)
        else -> Failure.Unknown(this)
    }
}
