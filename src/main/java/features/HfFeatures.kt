package features

/**
 * The scenario themes the host hands the purchase scenario (selrelia); carried through its
 * dependencies as they are.
 */
interface HfFeatures {
    companion object {
        /** No scenario themes set by the host. */
        val NONE: HfFeatures = object : HfFeatures {}
    }
}
