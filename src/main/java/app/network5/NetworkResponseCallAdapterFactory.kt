/*
 * Lets Retrofit service methods return Call<NetworkResponse<T>> by supplying a ResponseCallAdapter
 * for exactly that shape.
 */
package app.network5

import com.yandex.plus.home.common.network.NetworkResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class NetworkResponseCallAdapterFactory : CallAdapter.Factory() {
    /**
     * For Call<NetworkResponse<User>> the adapter gets User as its response type. Any other return
     * type yields null, so Retrofit asks its next factory.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): ResponseCallAdapter? {
        if (getRawType(returnType) == Call::class.java) {
            val type = getParameterUpperBound(0, returnType as ParameterizedType)
            if (getRawType(type) == NetworkResponse::class.java) {
                return ResponseCallAdapter(getParameterUpperBound(0, type as ParameterizedType)!!)
            }
        }
        return null
    }
}
