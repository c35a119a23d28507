package payment

import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.Results
import com.yandex.xplat.common.JsonValue

/**
 * Used by fetchJsonItem; wraps the raw item with Results.success without parsing.
 */
object ItemCodeMapper : Function1<JsonValue, Result2<JsonValue>> {
    override fun invoke(response: JsonValue): Result2<JsonValue> {
        return Results.success(response)
    }
}
