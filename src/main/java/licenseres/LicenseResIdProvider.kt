package licenseres

/** The host's string ids for the SBP licence screen's texts (LicenseCardRepository fills them in). */
interface LicenseResIdProvider {
    fun textResId(): Int

    fun firstBodyResId(): Int

    fun secondBodyResId(): Int

    fun titleResId(): Int
}
