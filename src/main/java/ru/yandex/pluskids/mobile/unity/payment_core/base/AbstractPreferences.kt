@file:OptIn(ExperimentalStdlibApi::class)

package ru.yandex.pluskids.mobile.unity.payment_core.base

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0
import kotlin.reflect.javaType

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Класс/маппер для работы с `SharedPrefs`.
 * Предоставляет удобное иницилизационное api для поиска и получения необходимых значений.
 *
 * @param name имя для файла prefs
 */
public abstract class AbstractPreferences(private val name: String) {
    companion object {
        /**
         * Размер буфера, в который могут попадать обновления prefs, которые подписки не успевают обработать
         */
        private const val PREF_FLOW_BUFFER_SIZE = 64
    }

    protected lateinit var prefs: SharedPreferences
    private var dataGeneration = 0
    /**
     * With DROP_OLDEST, tryEmit never fails or suspends. A collector more than 64 updates behind
     * loses the oldest ones, but each update still re-reads the current value.
     */
    internal val prefUpdateFlow =
        MutableSharedFlow<KProperty<*>>(extraBufferCapacity = PREF_FLOW_BUFFER_SIZE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** Очистка SharedPreferences */
    public fun clearData() {
        dataGeneration++
        prefs.edit().clear().apply()
    }

    /** Инициализация настроек */
    public fun init(context: Context) {
        // This must run before any write or clearData, since prefs is lateinit.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * Реактивное взаимодействие с настройками
     *
     * @param prop настройка, которую наблюдаем
     */
    public fun <T> observePref(prop: KProperty0<T>): Flow<T> {
        // Observers get the current value first, then a fresh read on every set of a property with
        // the same name.
        return flow {
            emit(prop.get())
            emitAll(
                prefUpdateFlow
                    .filter { prefRef -> prefRef.name == prop.name }
                    .map { prop.get() }
            )
        }
    }

    private val gson: Gson by lazy {
        // Field names map to snake_case in JSON, for example userId becomes "user_id".
        GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
    }

    /**
     * Делегат для работы с [SharedPreferences]. В поставляемом виде умеет сериализовать Json
     *
     * @param default значение по умолчанию, если не нашли в prefs или не удалось десериализовать.
     * Ожидается, что значение должно быть отлично от `null`
     * @param name имя, под которым параметр лежит в prefs. По умолчанию имя проперти
     */
    protected class SharedPreferenceDelegate<T : Any>
    @PublishedApi internal constructor(
        private val name: String?,
        private val default: T,
        private val kClass: KClass<*>
    ) : ReadWriteProperty<AbstractPreferences, T> {
        public companion object {

            /**
             * @param name имя ключа, по которому значение лежит в preference. По умолчанию - имя свойства, делегированного объекту
             * @param defaultValue значение по умолчанию.
             * Если для предопределенных kotlin типов можно не задавать, то для json - обязательно
             */
            public inline fun <reified T : Any> create(
                name: String? = null,
                defaultValue: T? = null
            ): SharedPreferenceDelegate<T> {
                // The default is chosen from the reified type. Any other type must get an explicit
                // default, or this throws.
                val default = defaultValue ?: when (T::class) {
                    Boolean::class -> false as T
                    Int::class -> 0 as T
                    Float::class -> 0f as T
                    Double::class -> 0.0 as T
                    Long::class -> 0L as T
                    String::class -> "" as T
                    else -> throw IllegalArgumentException("Specify default value for SharedPreferenceDelegate $name")
                }
                return SharedPreferenceDelegate(name, default, T::class)
            }
        }

        /**
         * Only setValue fills this cache; reads never do, and clearData makes it stale. After one
         * set, the getter returns this value without reading prefs until clearData is called.
         */
        private var cachedValue: T? = null
        private var cachedGeneration = 0
        public override fun getValue(thisRef: AbstractPreferences, property: KProperty<*>): T {
            val value = cachedValue
            if (value != null && cachedGeneration == thisRef.dataGeneration) return value
            // Every type is stored as a string. An empty string counts as absent, so it reads back
            // as the default.
            val json = runOrElse(null) {
                thisRef.prefs.getString(name ?: property.name, null)
            }?.takeIfNotEmpty()

            return when (kClass) {
                // toBoolean gives true only for "true" in any case. Unlike the JSON branch, a
                // malformed number is not turned into the default.
                Boolean::class -> json?.toBoolean() ?: default
                Int::class -> json?.toInt() ?: default
                Float::class -> json?.toFloat() ?: default
                Double::class -> json?.toDouble() ?: default
                Long::class -> json?.toLong() ?: default
                String::class -> json ?: default
                else -> runOrElse(default) { thisRef.gson.fromJson(json, property.returnType.javaType) ?: default }
            } as T
        }

        public override fun setValue(thisRef: AbstractPreferences, property: KProperty<*>, value: T) {
            val stringValue =
                if (
                    kClass == Boolean::class ||
                    kClass == Int::class ||
                    kClass == Float::class ||
                    kClass == Double::class ||
                    kClass == Long::class ||
                    kClass == String::class
                ) {
                    value.toString()
                } else {
                    thisRef.gson.toJson(value)
                }

            // The cache is set before the update is emitted because observers re-read the property
            // through prop.get(), which returns this cached value. The disk write below is
            // asynchronous.
            cachedValue = value
            cachedGeneration = thisRef.dataGeneration
            thisRef.prefUpdateFlow.tryEmit(property)
            thisRef.prefs.edit().putString(name ?: property.name, stringValue).apply()
        }
    }

    protected class SharedPreferenceNullableDelegate<T>
    @PublishedApi internal constructor(
        private val name: String? = null,
        private val kClass: KClass<*>
    ) : ReadWriteProperty<AbstractPreferences, T?> {
        public companion object {

            public inline fun <reified T : Any> create(name: String? = null): SharedPreferenceNullableDelegate<T> =
                SharedPreferenceNullableDelegate(name, T::class)
        }

        private var cachedValue: T? = null
        private var cachedGeneration = 0

        public override fun getValue(thisRef: AbstractPreferences, property: KProperty<*>): T? {
            val value = cachedValue
            if (value != null && cachedGeneration == thisRef.dataGeneration) return value

            val stringValue = runOrElse(null) {
                thisRef.prefs.getString(name ?: property.name, null)
            }

            // A missing or empty string reads as null.
            return if (stringValue.isNullOrEmpty() && cachedValue == null) {
                null
            } else {
                when (kClass) {
                    Boolean::class -> stringValue?.toBoolean()
                    Int::class -> stringValue?.toInt()
                    Float::class -> stringValue?.toFloat()
                    Double::class -> stringValue?.toDouble()
                    Long::class -> stringValue?.toLong()
                    String::class -> stringValue
                    else -> runOrElse(null) { thisRef.gson.fromJson(stringValue, property.returnType.javaType) }
                } as T
            }
        }

        public override fun setValue(thisRef: AbstractPreferences, property: KProperty<*>, value: T?) {
            val stringValue =
                if (
                    kClass == Boolean::class ||
                    kClass == Int::class ||
                    kClass == Float::class ||
                    kClass == Double::class ||
                    kClass == Long::class ||
                    kClass == String::class
                ) {
                    value?.toString()
                } else {
                    // A null value stores a null string, which SharedPreferences treats as
                    // removing the key.
                    value?.let { thisRef.gson.toJson(value) }
                }

            cachedValue = value
            cachedGeneration = thisRef.dataGeneration
            thisRef.prefUpdateFlow.tryEmit(property)
            thisRef.prefs.edit().putString(name ?: property.name, stringValue).apply()
        }
    }
}
