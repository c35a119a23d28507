/*
 * Maps a flag's Kotlin class to one of five factory callbacks (Boolean, String, Set, Int, Float)
 * and returns what that callback creates. createFlag does the dispatch by testing the class's
 * boxed Java type against each supported type in order. The two public wrappers turn a null
 * result, or any exception thrown by the chosen callback, into IllegalArgumentException that
 * carries the original exception as its cause. The two extensions check for and convert raw values
 * to Set<String>.
 */
package app.featureflags

import kotlin.reflect.KClass

object FeatureFlags {

    /**
     * Boxed types are used because klass.javaObjectType of Kotlin's Boolean, Int or Float is
     * java.lang.Boolean, Integer or Float, which a primitive class would not match.
     */
    private val booleanClass = Boolean::class.javaObjectType
    private val stringClass = String::class.java
    private val setClass = Set::class.java
    private val intClass = Int::class.javaObjectType
    private val floatClass = Float::class.javaObjectType

    /**
     * @throws IllegalArgumentException when the flag type is not supported
     */
    fun createFlagValue(
        klass: KClass<*>,
        createBoolean: () -> PreferenceValue,
        createString: () -> PreferenceValue,
        createStringSet: () -> PreferenceValue,
        createInt: () -> PreferenceValue,
        createFloat: () -> PreferenceValue,
    ): PreferenceValue {
        // For Long::class, createFlag returns null, so this throws with a null cause; if a
        // callback throws, that exception becomes the cause.
        return runCatching {
            createFlag(klass, createBoolean, createString, createStringSet, createInt, createFloat)
        }.let {
            val flag = it.getOrNull()
            val exception = it.exceptionOrNull()
            if (flag == null || exception != null) {
                throw IllegalArgumentException(
                    "Feature flags can only be of Boolean, String, Set<String>, Int or Float type " +
                            "and can not be of $klass type!", exception
                )
            }
            flag
        }
    }

    /**
     * @throws IllegalArgumentException when the flag type is not supported
     */
    fun createFlagReader(
        klass: KClass<*>,
        createBoolean: () -> FlagReader,
        createString: () -> FlagReader,
        createStringSet: () -> FlagReader,
        createInt: () -> FlagReader,
        createFloat: () -> FlagReader,
    ): FlagReader {
        // Same contract as createFlagValue, applied to FlagReader factories.
        return runCatching {
            createFlag(klass, createBoolean, createString, createStringSet, createInt, createFloat)
        }.let {
            val flag = it.getOrNull()
            val exception = it.exceptionOrNull()
            if (flag == null || exception != null) {
                throw IllegalArgumentException(
                    "Feature flags can only be of Boolean, String, Set<String>, Int or Float type " +
                            "and can not be of $klass type!", exception
                )
            }
            flag
        }
    }

    fun <T> createFlag(
        klass: KClass<*>,
        onBoolean: () -> T,
        onString: () -> T,
        onStringSet: () -> T,
        onInt: () -> T,
        onFloat: () -> T,
    ): T? = with(klass.javaObjectType) {
        // isAssignableFrom accepts klass when it is the supported type or a subtype, so any Set
        // class matches the Set branch whatever its element type; the first matching branch wins.
        when {
            booleanClass.isAssignableFrom(this) -> onBoolean()
            stringClass.isAssignableFrom(this) -> onString()
            setClass.isAssignableFrom(this) -> onStringSet()
            intClass.isAssignableFrom(this) -> onInt()
            floatClass.isAssignableFrom(this) -> onFloat()
            else -> null
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun Any.isStringSet(): Boolean {
        // True only for a Set whose every element is a String, including an empty set; a non-set
        // gives false.
        return (this as? Set<*>)?.all { it is String } == true
    }

    fun Any.asStringSet(): Set<String>? {
        // Returns null for a non-set; the cast throws ClassCastException if any element is not a
        // String.
        return (this as? Set<*>)?.map { it as String }?.toSet()
    }
}
