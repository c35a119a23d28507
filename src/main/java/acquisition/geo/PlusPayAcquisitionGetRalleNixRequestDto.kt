/*
 * Builds a request body with two nullable parts, a Context and a geo location, and gives it and
 * its nested Context and TargetAndFeatures types their own serializer objects. Writing goes from
 * serialize to the companion writeSelf, which emits each property under a fixed index. Reading
 * goes through deserialize, which collects properties by index, records each index it finds as a
 * bit in an int, and passes that int as seen0 to the checking constructor. That constructor
 * compares the bits with a mask of all fields and calls y0_2.b when any bit is clear. The
 * descriptor's key order, the indices in writeSelf and deserialize, and the bit positions must all
 * agree.
 */
package acquisition.geo

import Kk.j_2
import Kk.r_2
import Mk.f_2
import Nk.e_2
import Ok.J0_2
import Ok.L_2
import Ok.O0_2
import Ok.a0_2
import Ok.c0_2
import Ok.g0_2
import Ok.i_2
import Ok.y0_2
import Ok.z0_2

/**
 * Both properties are nullable, yet the seen0 check still needs both keys in the input. An absent
 * key leads to the y0_2.b call, while a key whose value is null just sets its bit.
 */
@j_2
internal data class PlusPayAcquisitionGetRalleNixRequestDto(
    val context: Context?,
    val geoLocation: GeoLocationDto?,
) {

    // Used by the serializer; each bit of seen0 marks a field that was read.
    constructor(
        seen0: Int,
        context: Context?,
        geoLocation: GeoLocationDto?,
        serializationConstructorMarker: J0_2?,
    ) : this(context, geoLocation) {
        // Mask 3 covers bits 0 and 1, one for each property. Example: input with only context
        // gives seen0 = 1, and 1 and 3 = 1, which differs from 3, so y0_2.b(1, 3, descriptor) is
        // called.
        if (3 != (seen0 and 3)) {
            y0_2.b(seen0, 3, RequestDtoSerializer.descriptor)
        }
    }

    companion object {

        fun serializer(): Kk.c_2<PlusPayAcquisitionGetRalleNixRequestDto> = RequestDtoSerializer

        /**
         * Writes context at index 0 and geoLocation at index 1 through output.D, each with its own
         * serializer. serialize calls it between encoder.b and output.c, so it adds no framing of
         * its own.
         */
        fun writeSelf(target: PlusPayAcquisitionGetRalleNixRequestDto, output: Nk.d_2, serialDesc: f_2) {
            output.D(serialDesc, 0, Context.ContextSerializer, target.context)
            output.D(serialDesc, 1, GeoLocationDto.GeoLocationDtoSerializer, target.geoLocation)
        }
    }

    object RequestDtoSerializer : L_2<PlusPayAcquisitionGetRalleNixRequestDto> {
        /**
         * The count 2 matches the two c calls. The call order fixes each key's index: context is 0
         * and geoInfo is 1, the same indices that writeSelf and deserialize use.
         */
        override val descriptor: f_2 =
            z0_2("com.yandex.plus.pay.data.acquisition.dto.PlusPayAcquisitionGetRalleNixRequestDto", this, 2).apply {
                c("context", false)
                // The key comes from this string, not from the property name, so renaming
                // geoLocation leaves geoInfo unchanged.
                c("geoInfo", false)
            }

        override fun deserialize(decoder: e_2): PlusPayAcquisitionGetRalleNixRequestDto {
            val desc = descriptor
            val cmp = decoder.b(desc)
            var context: Context? = null
            var geoLocation: GeoLocationDto? = null

            var readAll = true
            var cursor = 0
            // When cmp.r() is true, both fields are read once in index order with null as the
            // previous value and no index lookup. The mask is then set to 3 without checking each
            // read.
            if (cmp.r()) {
                context = cmp.n(desc, 0, Context.ContextSerializer, null)
                geoLocation = cmp.n(desc, 1, GeoLocationDto.GeoLocationDtoSerializer, null)
                cursor = 3
            } else {
                // Otherwise cmp.m is called repeatedly. Each index it returns reads that field,
                // passing the value read so far, and sets that field's bit. -1 ends the loop, and
                // any other index throws r_2. A repeated index is read again and leaves its bit
                // set.
                while (readAll) {
                    when (val field = cmp.m(desc)) {
                        -1 -> readAll = false
                        0 -> {
                            context = cmp.n(desc, 0, Context.ContextSerializer, context)
                            cursor = cursor or 1
                        }
                        1 -> {
                            geoLocation = cmp.n(desc, 1, GeoLocationDto.GeoLocationDtoSerializer, geoLocation)
                            cursor = cursor or 2
                        }
                        else -> throw r_2(field)
                    }
                }
            }
            cmp.c(desc)
            // The mask goes in as seen0 with null as the marker, which selects the checking
            // constructor rather than the primary one.
            return PlusPayAcquisitionGetRalleNixRequestDto(cursor, context, geoLocation, null)
        }

        /**
         * Leaves the body to writeSelf. Adding a property therefore means changing writeSelf,
         * deserialize, the descriptor and childSerializers together.
         */
        override fun serialize(encoder: Nk.f_2, value: PlusPayAcquisitionGetRalleNixRequestDto) {
            val desc = descriptor
            val output = encoder.b(desc)
            writeSelf(value, output, desc)
            output.c(desc)
        }

        /**
         * Returns one entry for each descriptor index, in index order, each passed through
         * Lk.a_2.u.
         */
        override fun childSerializers(): Array<Kk.c_2<*>> {
            return arrayOf(Lk.a_2.u(Context.ContextSerializer), Lk.a_2.u(GeoLocationDto.GeoLocationDtoSerializer))
        }
    }

    /**
     * Has nine nullable properties. As with the outer class, each must appear as a key in the
     * input even when its value is null, because the seen0 check needs all nine bits.
     */
    @j_2
    internal data class Context(
        val page: String?,
        val places: Set<String>?,
        val targetsAndFeatures: Set<TargetAndFeatures>?,
        val testIds: Set<String>?,
        val flags: Set<String>?,
        val restrictions: Map<String, String>?,
        val countryCode: String?,
        val isNativePaymentEnabled: Boolean?,
        val storeId: String?,
    ) {

        // Used by the serializer; each bit of seen0 marks a field that was read.
        constructor(
            seen0: Int,
            page: String?,
            places: Set<String>?,
            targetsAndFeatures: Set<TargetAndFeatures>?,
            testIds: Set<String>?,
            flags: Set<String>?,
            restrictions: Map<String, String>?,
            countryCode: String?,
            isNativePaymentEnabled: Boolean?,
            storeId: String?,
            serializationConstructorMarker: J0_2?,
        ) : this(page, places, targetsAndFeatures, testIds, flags, restrictions, countryCode, isNativePaymentEnabled, storeId) {
            // 0x1ff equals 511, which is bits 0 to 8 for the nine properties. Example: every key
            // except storeId gives seen0 = 255; 255 and 0x1ff = 255, which differs from 511, so
            // y0_2.b is called.
            if (511 != (seen0 and 0x1ff)) {
                y0_2.b(seen0, 511, ContextSerializer.descriptor)
            }
        }

        companion object {

            /**
             * Indexed like the descriptor. Entries 1 to 5 hold serializers for the set and map
             * properties, built once here. Indices 0, 6, 7 and 8 stay null because writeSelf and
             * deserialize name O0_2.a or i_2.a for them directly. Later code applies !! to indices
             * 1 to 5, so those slots must stay non-null.
             */
            private val cachedChildSerializers: Array<Kk.c_2<*>?> = arrayOf(
                null,
                c0_2(O0_2.a),
                c0_2(TargetAndFeatures.TargetAndFeaturesSerializer),
                c0_2(O0_2.a),
                c0_2(O0_2.a),
                a0_2(O0_2.a, O0_2.a),
                null,
                null,
                null,
            )

            fun serializer(): Kk.c_2<Context> = ContextSerializer

            fun writeSelf(target: Context, output: Nk.d_2, serialDesc: f_2) {
                // The local named testIds holds the child serializer array, not the testIds
                // property.
                val testIds = this@Companion.childSerializers()
                output.D(serialDesc, 0, O0_2.a, target.page)
                output.D(serialDesc, 1, testIds[1]!!, target.places)
                output.D(serialDesc, 2, testIds[2]!!, target.targetsAndFeatures)
                output.D(serialDesc, 3, testIds[3]!!, target.testIds)
                output.D(serialDesc, 4, testIds[4]!!, target.flags)
                output.D(serialDesc, 5, testIds[5]!!, target.restrictions)
                output.D(serialDesc, 6, O0_2.a, target.countryCode)
                // Index 7 is the only one written with i_2.a, matching its Boolean property; the
                // other scalars use O0_2.a.
                output.D(serialDesc, 7, i_2.a, target.isNativePaymentEnabled)
                output.D(serialDesc, 8, O0_2.a, target.storeId)
            }

            fun childSerializers(): Array<Kk.c_2<*>?> = cachedChildSerializers
        }

        object ContextSerializer : L_2<Context> {
            /**
             * Nine keys in index order. Several differ from the property names: targetToFeatures
             * for targetsAndFeatures, expTestIds for testIds, expFlags for flags and
             * customProperties for restrictions.
             */
            override val descriptor: f_2 =
                z0_2(
                    "com.yandex.plus.pay.data.acquisition.dto.PlusPayAcquisitionGetRalleNixRequestDto.Context",
                    this,
                    9
                ).apply {
                    c("page", false)
                    c("places", false)
                    c("targetToFeatures", false)
                    c("expTestIds", false)
                    c("expFlags", false)
                    c("customProperties", false)
                    c("googleCountryCode", false)
                    c("isNativePaymentAllowed", false)
                    c("storeId", false)
                }

            override fun deserialize(decoder: e_2): Context {
                val desc = descriptor
                val cmp = decoder.b(desc)
                // Uses the companion's cached array, so reading and writing share the same
                // collection serializers.
                val knownChildren = Context.childSerializers()
                var cursor = 0
                var page: String? = null
                var places: Set<String>? = null
                var targetsAndFeatures: Set<TargetAndFeatures>? = null
                var testIds: Set<String>? = null
                var flags: Set<String>? = null
                var restrictions: Map<String, String>? = null
                var countryCode: String? = null
                var isNativePaymentEnabled: Boolean? = null
                var storeId: String? = null

                var readAll = true
                if (cmp.r()) {
                    page = cmp.n(desc, 0, O0_2.a, null)
                    // The element serializer is star-typed, so each collection read is cast back
                    // to the property type. A value that is not a Set fails at this cast, but the
                    // cast does not check element types.
                    places = cmp.n(desc, 1, knownChildren[1]!!, null) as Set<String>?
                    targetsAndFeatures = cmp.n(desc, 2, knownChildren[2]!!, null) as Set<TargetAndFeatures>?
                    testIds = cmp.n(desc, 3, knownChildren[3]!!, null) as Set<String>?
                    flags = cmp.n(desc, 4, knownChildren[4]!!, null) as Set<String>?
                    restrictions = cmp.n(desc, 5, knownChildren[5]!!, null) as Map<String, String>?
                    countryCode = cmp.n(desc, 6, O0_2.a, null)
                    isNativePaymentEnabled = cmp.n(desc, 7, i_2.a, null)
                    storeId = cmp.n(desc, 8, O0_2.a, null)
                    // 511 marks all nine fields as read in this single pass.
                    cursor = 511
                } else {
                    // The same loop as the outer deserializer; index n sets bit 1 shl n, for n
                    // from 0 to 8.
                    while (readAll) {
                        when (val field = cmp.m(desc)) {
                            -1 -> readAll = false
                            0 -> {
                                page = cmp.n(desc, 0, O0_2.a, page)
                                cursor = cursor or 1
                            }
                            1 -> {
                                places = cmp.n(desc, 1, knownChildren[1]!!, places) as Set<String>?
                                cursor = cursor or 2
                            }
                            2 -> {
                                targetsAndFeatures = cmp.n(desc, 2, knownChildren[2]!!, targetsAndFeatures) as Set<TargetAndFeatures>?
                                cursor = cursor or 4
                            }
                            3 -> {
                                testIds = cmp.n(desc, 3, knownChildren[3]!!, testIds) as Set<String>?
                                cursor = cursor or 8
                            }
                            4 -> {
                                flags = cmp.n(desc, 4, knownChildren[4]!!, flags) as Set<String>?
                                cursor = cursor or 16
                            }
                            5 -> {
                                restrictions = cmp.n(desc, 5, knownChildren[5]!!, restrictions) as Map<String, String>?
                                cursor = cursor or 32
                            }
                            6 -> {
                                countryCode = cmp.n(desc, 6, O0_2.a, countryCode)
                                cursor = cursor or 64
                            }
                            7 -> {
                                isNativePaymentEnabled = cmp.n(desc, 7, i_2.a, isNativePaymentEnabled)
                                cursor = cursor or 128
                            }
                            8 -> {
                                storeId = cmp.n(desc, 8, O0_2.a, storeId)
                                cursor = cursor or 256
                            }
                            else -> throw r_2(field)
                        }
                    }
                }
                cmp.c(desc)
                return Context(cursor, page, places, targetsAndFeatures, testIds, flags, restrictions, countryCode, isNativePaymentEnabled, storeId, null)
            }

            override fun serialize(encoder: Nk.f_2, value: Context) {
                val desc = descriptor
                val output = encoder.b(desc)
                writeSelf(value, output, desc)
                output.c(desc)
            }

            /**
             * Wraps every entry with Lk.a_2.u and reuses the cached serializers for indices 1 to
             * 5. The TargetAndFeatures serializer, whose properties are non-null, returns its
             * entries without that call.
             */
            override fun childSerializers(): Array<Kk.c_2<*>> {
                val knownChildren = Context.childSerializers()
                return arrayOf(
                    Lk.a_2.u(O0_2.a),
                    Lk.a_2.u(knownChildren[1]!!),
                    Lk.a_2.u(knownChildren[2]!!),
                    Lk.a_2.u(knownChildren[3]!!),
                    Lk.a_2.u(knownChildren[4]!!),
                    Lk.a_2.u(knownChildren[5]!!),
                    Lk.a_2.u(O0_2.a),
                    Lk.a_2.u(i_2.a),
                    Lk.a_2.u(O0_2.a),
                )
            }
        }
    }

    /**
     * Unlike the other two classes, both properties are non-null. writeSelf and deserialize
     * therefore use output.k, output.j, cmp.C and cmp.B for them instead of output.D and cmp.n.
     */
    @j_2
    internal data class TargetAndFeatures(
        val target: String,
        val features: Set<String>,
    ) {

        // Used by the serializer; the missing-field check runs before the values are unwrapped.
        constructor(
            seen0: Int,
            target: String?,
            features: Set<String>?,
            serializationConstructorMarker: J0_2?,
        ) : this(
            target.also {
                // Example: only target in the input gives seen0 = 1, and 1 and 3 = 1, so y0_2.b(1,
                // 3, descriptor) is called. If that call returns, features!! then throws a
                // NullPointerException.
                if (3 != (seen0 and 3)) {
                    y0_2.b(seen0, 3, TargetAndFeaturesSerializer.descriptor)
                }
            }!!,
            features!!,
        )

        companion object {

            // Only index 1, the features set, needs a built serializer. Index 0 is written with
            // output.k and read with cmp.C.
            private val cachedChildSerializers: Array<Kk.c_2<*>?> = arrayOf(null, c0_2(O0_2.a))

            fun serializer(): Kk.c_2<TargetAndFeatures> = TargetAndFeaturesSerializer

            fun writeSelf(target: TargetAndFeatures, output: Nk.d_2, serialDesc: f_2) {
                val targetChildSerializers0 = this@Companion.childSerializers()
                output.k(serialDesc, 0, target.target)
                output.j(serialDesc, 1, targetChildSerializers0[1]!!, target.features)
            }

            fun childSerializers(): Array<Kk.c_2<*>?> = cachedChildSerializers
        }

        object TargetAndFeaturesSerializer : L_2<TargetAndFeatures> {
            override val descriptor: f_2 =
                z0_2(
                    "com.yandex.plus.pay.data.acquisition.dto.PlusPayAcquisitionGetRalleNixRequestDto.TargetAndFeatures",
                    this,
                    2
                ).apply {
                    c("target", false)
                    c("features", false)
                }

            override fun deserialize(decoder: e_2): TargetAndFeatures {
                val desc = descriptor
                val cmp = decoder.b(desc)
                val knownChildren = TargetAndFeatures.childSerializers()
                var cursor = 0
                var target: String? = null
                var features: Set<String>? = null

                var readAll = true
                if (cmp.r()) {
                    target = cmp.C(desc, 0)
                    // The cast is to a non-null Set, so a null result throws here rather than in
                    // the constructor.
                    features = cmp.B(desc, 1, knownChildren[1]!!, null) as Set<String>
                    cursor = 3
                } else {
                    while (readAll) {
                        when (val field = cmp.m(desc)) {
                            -1 -> readAll = false
                            0 -> {
                                target = cmp.C(desc, 0)
                                cursor = cursor or 1
                            }
                            1 -> {
                                // Passes back the value read so far, as the other loops do. A
                                // repeated key leaves bit 2 set.
                                features = cmp.B(desc, 1, knownChildren[1]!!, features) as Set<String>
                                cursor = cursor or 2
                            }
                            else -> throw r_2(field)
                        }
                    }
                }
                cmp.c(desc)
                return TargetAndFeatures(cursor, target, features, null)
            }

            override fun serialize(encoder: Nk.f_2, value: TargetAndFeatures) {
                val desc = descriptor
                val output = encoder.b(desc)
                writeSelf(value, output, desc)
                output.c(desc)
            }

            /**
             * Index 0 uses O0_2.a directly and index 1 reuses the cached set serializer; neither
             * is wrapped.
             */
            override fun childSerializers(): Array<Kk.c_2<*>> {
                val knownChildren = TargetAndFeatures.childSerializers()
                return arrayOf(
                    O0_2.a,
                    knownChildren[1]!!
                )
            }
        }
    }
}
