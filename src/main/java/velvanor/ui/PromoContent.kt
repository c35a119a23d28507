/*
 * Holds the data for one promo card: an optional id, a required primary text, an optional
 * secondary text and a color pair. Equality and hashing cover all four fields, so the adapter's
 * diffing treats any changed field as a different item.
 */
package velvanor.ui

import app.color.Color2

class PromoContent(
  val id: String?,
  val primaryPromoText: CharSequence,
  val secondaryPromoText: CharSequence?,
  val cardBackgroundColor: Color2<*>
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PromoContent) return false

    if (id != other.id) return false
    if (primaryPromoText != other.primaryPromoText) return false
    if (secondaryPromoText != other.secondaryPromoText) return false
    if (cardBackgroundColor != other.cardBackgroundColor) return false

    return true
  }

  /**
   * Null fields hash as 0, which matches equals treating two nulls as equal.
   */
  override fun hashCode(): Int {
    var result = id?.hashCode() ?: 0
    result = 31 * result + primaryPromoText.hashCode()
    result = 31 * result + (secondaryPromoText?.hashCode() ?: 0)
    result = 31 * result + cardBackgroundColor.hashCode()
    return result
  }

  override fun toString(): String {
    return "PlusPayVelvaNorContent(id=$id, primaryPromoText=$primaryPromoText, secondaryPromoText=$secondaryPromoText, cardBackgroundColor=$cardBackgroundColor)"
  }
}
