/*
 * Describes a page's navigation state as three boolean queries behind one Parcelable interface, so
 * the state can travel in a Bundle or across processes. Each implementation writes its fields to a
 * Parcel in a fixed order, and its nested creator reads them back in exactly that order, so the
 * writer and the reader must change together. FlagsState and ToggleState share the same five-int
 * layout and differ only by type, while TargetState also carries a label.
 */
package navstate

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import payment.EventReporter
import navigation.NavExtras

/**
 * 描述页面的导航页状态
 */
interface NavState : Parcelable {

    fun hasFront(): Boolean

    fun hasBack(): Boolean

    fun hasEnd(): Boolean

    companion object StateChecker {
        /**
         * Tells the two five-flag classes apart by runtime type alone, so a FlagsState holding
         * identical values still returns false.
         */
        fun isToggleState(state: NavState): Boolean {
            return state is ToggleState
        }
    }

    /**
     * Only front and end have to be given: back defaults to true and top and bottom default to
     * false, so FlagsState(front = false, end = true) reports hasBack() as true.
     */
    class FlagsState(
        private val front: Boolean,
        private val back: Boolean = true,
        val top: Boolean = false,
        val bottom: Boolean = false,
        private val end: Boolean
    ) : NavState {

        override fun hasFront(): Boolean {
            return front
        }

        override fun hasBack(): Boolean {
            return back
        }

        override fun hasEnd(): Boolean {
            return end
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each Boolean becomes 1 for true or 0 for false, in the order front, back, top, bottom,
         * end; the creator treats any non-zero int as true.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (front) 1 else 0)
            dest.writeInt(if (back) 1 else 0)
            dest.writeInt(if (top) 1 else 0)
            dest.writeInt(if (bottom) 1 else 0)
            dest.writeInt(if (end) 1 else 0)
        }

        class FlagsStateCreator : Parcelable.Creator<FlagsState> {
            override fun createFromParcel(source: Parcel): FlagsState {
                val front = source.readInt() != 0
                val back = source.readInt() != 0
                val top = source.readInt() != 0
                val bottom = source.readInt() != 0
                val end = source.readInt() != 0
                return FlagsState(front, back, top, bottom, end)
            }

            override fun newArray(size: Int): Array<FlagsState?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FlagsState> = FlagsStateCreator()
        }
    }

    /**
     * Unlike FlagsState, every flag must be passed explicitly, but the fields and the parcel
     * format are the same.
     */
    class ToggleState(
        private val front: Boolean,
        private val back: Boolean,
        val top: Boolean,
        val bottom: Boolean,
        private val end: Boolean
    ) : NavState {

        override fun hasFront(): Boolean {
            return front
        }

        override fun hasBack(): Boolean {
            return back
        }

        override fun hasEnd(): Boolean {
            return end
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (front) 1 else 0)
            dest.writeInt(if (back) 1 else 0)
            dest.writeInt(if (top) 1 else 0)
            dest.writeInt(if (bottom) 1 else 0)
            dest.writeInt(if (end) 1 else 0)
        }

        class ToggleStateCreator : Parcelable.Creator<ToggleState> {
            override fun createFromParcel(source: Parcel): ToggleState {
                val front = source.readInt() != 0
                val back = source.readInt() != 0
                val top = source.readInt() != 0
                val bottom = source.readInt() != 0
                val end = source.readInt() != 0
                return ToggleState(front, back, top, bottom, end)
            }

            override fun newArray(size: Int): Array<ToggleState?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ToggleState> = ToggleStateCreator()
        }
    }

    class TargetState(
        val label: String,
        extras: NavExtras?,
        private val primary: Boolean,
        private val secondary: Boolean = false,
        private val tertiary: Boolean
    ) : NavState {

        fun getOrTarget(fragment: Fragment): EventReporter? {
            return null
        }

        /**
         * The primary, secondary and tertiary flags answer the front, back and end queries, in
         * that order.
         */
        override fun hasFront(): Boolean {
            return primary
        }

        override fun hasBack(): Boolean {
            return secondary
        }

        override fun hasEnd(): Boolean {
            return tertiary
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The layout is the label string, a parcelable slot, then primary, secondary and tertiary
         * as 1/0 ints.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(label)
            // The extras are not kept, so an empty slot is written in their place.
            dest.writeParcelable(null, flags)
            dest.writeInt(if (primary) 1 else 0)
            dest.writeInt(if (secondary) 1 else 0)
            dest.writeInt(if (tertiary) 1 else 0)
        }

        class TargetStateCreator : Parcelable.Creator<TargetState> {
            override fun createFromParcel(source: Parcel): TargetState {
                val label = source.readString()
                // Reading the slot keeps the stream aligned with the writer; since null was
                // written, extras comes back null.
                val extras = source.readParcelable<NavExtras?>(TargetState::class.java.classLoader)
                val front = source.readInt() != 0
                val back = source.readInt() != 0
                val end = source.readInt() != 0
                // label!! throws if the parcel held a null string; a parcel written by
                // writeToParcel holds the non-null label.
                return TargetState(label!!, extras, front, back, end)
            }

            override fun newArray(size: Int): Array<TargetState?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TargetState> = TargetStateCreator()
        }
    }
}
