/*
 * Holds a SIM operator's mobile country and network codes, taken from TelephonyManager's operator
 * string by splitting off the first three characters as the MCC and the rest as the MNC. Equality
 * and hashing compare both codes.
 */
package session

import android.content.Context
import android.telephony.TelephonyManager
import java.io.Serializable

class SimOperator(
    val mcc: String,
    val mnc: String,
) : Serializable {
    private val mccMnc = "$mcc$mnc"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SimOperator) {
            return false
        }

        if (mcc != other.mcc) {
            return false
        }

        if (mnc != other.mnc) {
            return false
        }

        return true
    }

    /**
     * Combines both codes with the usual 31 multiplier, so equal operators hash alike.
     */
    override fun hashCode(): Int {
        var result = mcc.hashCode()
        result = 31 * result + mnc.hashCode()
        return result
    }

    override fun toString(): String {
        return "SimOperator(mcc=$mcc, mnc=$mnc)"
    }

    companion object {

        /**
         * Returns null whenever the operator string cannot be parsed.
         */
        fun fromContext(context: Context): SimOperator? {
            val telephonyManager = context.getSystemService(
                Context.TELEPHONY_SERVICE
            ) as TelephonyManager
            return parseOperator(telephonyManager.simOperator)
        }

        /**
         * For example "25001" gives mcc "250" and mnc "01", and "2500" gives mnc "0". Strings
         * shorter than four characters return null, as does "2500123", whose four-character MNC is
         * too long.
         */
        private fun parseOperator(operator: String?): SimOperator? {
            if (operator == null) return null

            val mccString = operator.takeIf { it.length >= 3 }?.substring(0, 3)
            val mncString = operator.takeIf { it.length >= 4 }?.substring(3, operator.length)

            if (mccString == null || mncString == null) {
                return null
            }

            if (mncString.length > 3) {
                return null
            }

            return SimOperator(mccString, mncString)
        }
    }
}
