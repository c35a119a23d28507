/*
 * Model node with the type "sbp_image_view" whose only state is the icon URL: two instances with
 * the same URL are equal and share that URL's hash code.
 */
package div.models

class SbpImageForMethod(
    private val methodIconUrl: String
) : DivBase("sbp_image_view") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SbpImageForMethod) return false
        if (methodIconUrl != other.methodIconUrl) return false
        return true
    }

    override fun hashCode(): Int {
        return methodIconUrl.hashCode()
    }

    override fun toString(): String {
        return "SbpImageForMethod(methodIconUrl=$methodIconUrl)"
    }
}
