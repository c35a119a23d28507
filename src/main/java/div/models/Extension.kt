/*
 * Value object pairing an extension id with its params; equality and hash on params use the equals
 * and hashCode of ExtensionParams.
 */
package div.models

class Extension(
    private val id: String,
    private val params: ExtensionParams
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Extension) return false
        if (id != other.id) return false
        if (params != other.params) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = (result * 31 + params.hashCode())
        return result
    }

    override fun toString(): String {
        return "Extension(id=$id, params=$params)"
    }
}
