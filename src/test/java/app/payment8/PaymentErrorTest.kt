package app.payment8

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentErrorTest {

    // The library's kind and trigger come out as the public camelCase kind and trigger (ErrorMappers).
    @Test
    fun libraryErrorIsMappedToPublicKindAndTrigger() {
        val error = PaymentError.createFromLibraryError(PaymentError.createPassportNotAuthorizedError(null))

        assertEquals(PaymentError.ErrorKind.passportAccountNotAuthorized, error.kind)
        assertEquals(PaymentError.ErrorTrigger.passport, error.trigger)
        assertEquals("PassportAccountNotAuthorizedException", error.message)
        assertEquals(null, error.bindingStatus)
    }

    // A parcel keeps a null code apart from code 0, and keeps the binding status.
    @Test
    fun parcelRoundTripKeepsNullCodeAndBindingStatus() {
        val error = PaymentError(
            PaymentError.ErrorKind.network, PaymentError.ErrorTrigger.diehard, null, "s", "m",
            PaymentError.BindingStatus.warning
        )
        val parcel = Parcel.obtain()
        error.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = PaymentError.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(error, read)
        assertEquals(null, read.code)
    }
}
