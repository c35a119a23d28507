/*
 * Ready-made validators for basic JSON value kinds. Each one accepts a value only when its runtime
 * type is exactly the expected class, and each exposes a fixed default.
 */
package div.parsing

import android.net.Uri
import org.json.JSONArray

/*
 * Определения базовых валидаторов
 */

val booleanValidator: Validator<Boolean> = object : Validator<Boolean> {
    // A getter, so the default is produced again on each read rather than stored.
    override val defaultValue: Boolean
        get() = false
    override fun isValid(value: Any): Boolean {
        return value is Boolean
    }
}

val longValidator: Validator<Long> = object : Validator<Long> {
    override val defaultValue: Long
        get() = 0
    // The boxed type must match exactly: an Integer such as 5 fails here, because "is Long" does
    // not widen. In the same way, doubleValidator rejects a Long 1.
    override fun isValid(value: Any): Boolean {
        return value is Long
    }
}

val stringValidator: Validator<String> = object : Validator<String> {
    override val defaultValue: String
        get() = ""
    override fun isValid(value: Any): Boolean {
        return value is String
    }
}

val doubleValidator: Validator<Double> = object : Validator<Double> {
    override val defaultValue: Double
        get() = 0.0
    override fun isValid(value: Any): Boolean {
        return value is Double
    }
}

/**
 * Values must already be Uri objects, so a raw URL String fails; the default is the shared
 * Uri.EMPTY.
 */
val uriValidator: Validator<Uri> = object : Validator<Uri> {
    override val defaultValue: Uri
        get() = Uri.EMPTY
    override fun isValid(value: Any): Boolean {
        return value is Uri
    }
}

val colorValidator: Validator<Int> = object : Validator<Int> {
    override val defaultValue: Int
        get() = -0x1000000
    override fun isValid(value: Any): Boolean {
        // Colors are checked only as Int values; no range or alpha check is made.
        return value is Int
    }
}

val jsonArrayValidator: Validator<JSONArray> = object : Validator<JSONArray> {
    // Unlike the getter-based defaults above, this array is created once and stored, so every read
    // returns the same JSONArray instance, and anything added to it stays visible to later
    // readers.
    override val defaultValue: JSONArray = JSONArray()
    override fun isValid(value: Any): Boolean {
        return value is JSONArray
    }
}
