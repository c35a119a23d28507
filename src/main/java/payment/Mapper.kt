package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Promise

/** Keeps a raw backend answer (ResponseStore writes it to the pending feature flags file). */
interface Mapper {
    fun map(storeRawResponse: JsonValue): Promise<Unit>
}
