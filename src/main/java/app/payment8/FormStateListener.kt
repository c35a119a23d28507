package app.payment8

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The card form options of a session; the client builder takes the kit's defaults. */
@Parcelize
internal class FormStateListener private constructor() : Parcelable {
    companion object {
        fun create(): FormStateListener = FormStateListener()
    }
}
