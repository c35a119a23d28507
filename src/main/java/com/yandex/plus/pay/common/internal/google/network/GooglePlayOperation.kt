/*
 * Holds parcelable records of Google Play billing calls, each pairing a call's inputs with its
 * OperationResult and serving as a PaymentOperation. Each class's writeToParcel writes its fields
 * in a fixed order, and its nested Creator reads them back in exactly that order, so any change to
 * one side must be matched on the other. ProductDetails and OperationResult are written inline
 * through their own writeToParcel and read through their CREATOR, so no class name is stored for
 * them. Purchase goes through writeParcelable and readParcelable, which store and resolve its
 * class name.
 */
package com.yandex.plus.pay.common.internal.google.network

import android.os.Parcel
import android.os.Parcelable
import billing.Purchase
import com.yandex.plus.pay.api.model.PlusPayInAppProductType
import kotlinx.serialization.Serializable
import operation.PaymentOperation

/** Groups the Google Play billing operations together with their results. */
public interface GooglePlayOperation {

    @Serializable
    public data class AcknowledgePurchase(
        val purchase: Purchase,
        val result: OperationResult
    ) : PaymentOperation {
        /**
         * Zero means no file descriptors are among the written contents; the same holds for each
         * class below.
         */
        override fun describeContents(): Int = 0

        /**
         * Writes the purchase first, then the result; the creator reads in that order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(purchase, flags)
            result.writeToParcel(out, flags)
        }

        public class AcknowledgePurchaseCreator : Parcelable.Creator<AcknowledgePurchase> {
            /**
             * The !! makes a null read from the parcel throw NullPointerException here rather than
             * yield a null purchase.
             */
            override fun createFromParcel(parcel: Parcel): AcknowledgePurchase = AcknowledgePurchase(
                purchase = parcel.readParcelable<Purchase>(AcknowledgePurchase::class.java.classLoader)!!,
                result = OperationResult.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<AcknowledgePurchase?> = arrayOfNulls(size)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<AcknowledgePurchase> = AcknowledgePurchaseCreator()
        }
    }

    @Serializable
    public data class ConnectionError(
        val result: OperationResult
    ) : PaymentOperation {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Only the result is stored, so the creator rebuilds the object from
            // OperationResult.CREATOR alone.
            result.writeToParcel(out, flags)
        }

        public class ConnectionErrorCreator : Parcelable.Creator<ConnectionError> {
            override fun createFromParcel(parcel: Parcel): ConnectionError = ConnectionError(
                result = OperationResult.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<ConnectionError?> = arrayOfNulls(size)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<ConnectionError> = ConnectionErrorCreator()
        }
    }

    @Serializable
    public object ConnectionSuccess : PaymentOperation {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Placeholder value; read back and discarded by the creator.
            out.writeInt(1)
        }

        public class ConnectionSuccessCreator : Parcelable.Creator<ConnectionSuccess> {
            override fun createFromParcel(parcel: Parcel): ConnectionSuccess {
                // The int is read only to move the parcel position past the value writeToParcel
                // wrote; without it, any data written after this object would be read one int too
                // early.
                parcel.readInt()
                return ConnectionSuccess
            }

            override fun newArray(size: Int): Array<ConnectionSuccess?> = arrayOfNulls(size)
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<ConnectionSuccess> = ConnectionSuccessCreator()
    }

    @Serializable
    public data class ConsumePurchase(
        val purchase: Purchase,
        val result: OperationResult,
        val purchaseToken: String?
    ) : PaymentOperation {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(purchase, flags)
            result.writeToParcel(out, flags)
            // writeString accepts null, so a missing token comes back as null from readString in
            // the creator.
            out.writeString(purchaseToken)
        }

        public class ConsumePurchaseCreator : Parcelable.Creator<ConsumePurchase> {
            override fun createFromParcel(parcel: Parcel): ConsumePurchase = ConsumePurchase(
                purchase = parcel.readParcelable<Purchase>(ConsumePurchase::class.java.classLoader)!!,
                result = OperationResult.CREATOR.createFromParcel(parcel),
                purchaseToken = parcel.readString()
            )

            override fun newArray(size: Int): Array<ConsumePurchase?> = arrayOfNulls(size)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<ConsumePurchase> = ConsumePurchaseCreator()
        }
    }

    @Serializable
    public data class LaunchBillingFlow(
        val productDetails: ProductDetails,
        val result: OperationResult
    ) : PaymentOperation {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Written without writeParcelable, so no type tag is stored and the reader must
            // already know to use ProductDetails.CREATOR.
            productDetails.writeToParcel(out, flags)
            result.writeToParcel(out, flags)
        }

        public class LaunchBillingFlowCreator : Parcelable.Creator<LaunchBillingFlow> {
            override fun createFromParcel(parcel: Parcel): LaunchBillingFlow = LaunchBillingFlow(
                productDetails = ProductDetails.CREATOR.createFromParcel(parcel),
                result = OperationResult.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<LaunchBillingFlow?> = arrayOfNulls(size)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<LaunchBillingFlow> = LaunchBillingFlowCreator()
        }
    }

    @Serializable
    public data class QueryProductDetails(
        val products: List<String>,
        val productType: PlusPayInAppProductType,
        val result: OperationResult,
        val productDetailsList: List<ProductDetails>?
    ) : PaymentOperation {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeStringList(products)
            // The enum is stored by its constant name and rebuilt with valueOf, which throws
            // IllegalArgumentException on a name it does not know.
            out.writeString(productType.name)
            result.writeToParcel(out, flags)

            // Encoded as a presence flag: null writes a single 0; otherwise 1, the size, then each
            // entry. A two-item list writes 1, 2 and then two ProductDetails records.
            if (productDetailsList == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(productDetailsList.size)
                for (p in productDetailsList) {
                    p.writeToParcel(out, flags)
                }
            }
        }

        public class QueryProductDetailsCreator : Parcelable.Creator<QueryProductDetails> {
            /**
             * Reads fields in the same order writeToParcel wrote them: products, productType,
             * result, then the flagged list.
             */
            override fun createFromParcel(parcel: Parcel): QueryProductDetails = QueryProductDetails(
                products = parcel.createStringArrayList()!!,
                productType = PlusPayInAppProductType.valueOf(parcel.readString()!!),
                result = OperationResult.CREATOR.createFromParcel(parcel),
                productDetailsList = if (parcel.readInt() == 0) {
                    null
                } else {
                    // MutableList calls the lambda once per index in order, reading one
                    // ProductDetails each time; a non-null empty list was written as 1 then 0 and
                    // reads back as an empty list, not null.
                    MutableList(parcel.readInt()) {
                        ProductDetails.CREATOR.createFromParcel(parcel)
                    }
                }
            )

            override fun newArray(size: Int): Array<QueryProductDetails?> = arrayOfNulls(size)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<QueryProductDetails> = QueryProductDetailsCreator()
        }
    }

    @Serializable
    public data class QueryPurchasesAsync(
        val productType: PlusPayInAppProductType,
        val result: OperationResult,
        val purchases: List<Purchase>
    ) : PaymentOperation {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(productType.name)
            result.writeToParcel(out, flags)

            // A plain size prefix with no null flag, since purchases is a non-null list; each
            // Purchase then carries its own class name via writeParcelable.
            out.writeInt(purchases.size)
            for (p in purchases) {
                out.writeParcelable(p, flags)
            }
        }

        public class QueryPurchasesAsyncCreator : Parcelable.Creator<QueryPurchasesAsync> {
            /**
             * readParcelable returns a nullable Purchase, so MutableList builds a List<Purchase?>;
             * the unchecked cast relabels it as List<Purchase> without checking each element at
             * runtime.
             */
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): QueryPurchasesAsync = QueryPurchasesAsync(
                productType = PlusPayInAppProductType.valueOf(parcel.readString()!!),
                result = OperationResult.CREATOR.createFromParcel(parcel),
                purchases = MutableList(parcel.readInt()) {
                    // Passing this class's class loader lets readParcelable resolve the Purchase
                    // class whose name writeParcelable stored.
                    parcel.readParcelable<Purchase>(QueryPurchasesAsync::class.java.classLoader)
                } as List<Purchase>
            )

            override fun newArray(size: Int): Array<QueryPurchasesAsync?> = arrayOfNulls(size)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<QueryPurchasesAsync> = QueryPurchasesAsyncCreator()
        }
    }
}
