/*
 * Wraps each Retrofit call in NetworkResponseCall and reports the body type the factory unwrapped,
 * which Retrofit uses for conversion.
 */
package app.network5

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class ResponseCallAdapter(
    private val responseType: Type
) : CallAdapter<Any?, Call<Any?>> {
    override fun responseType(): Type {
        return this.responseType
    }

    override fun adapt(call: Call<Any?>): Call<Any?> {
        return NetworkResponseCall(call)
    }
}
