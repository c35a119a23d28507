package com.yandex.xplat.common

/**
 * A named store of values by key (preferences); string sets come and go as SetWrapper.
 */
interface KeyValueStorage {
    fun getAll(): Map<String, Any>
    fun getStringSet(key: String, defaultValue: SetWrapper<String>): SetWrapper<String>
    fun edit(): KeyValueEditor
}

/**
 * Collects changes to a KeyValueStorage; apply writes them all at once.
 */
interface KeyValueEditor {
    fun putStringSet(key: String, value: SetWrapper<String>): KeyValueEditor
    fun remove(key: String): KeyValueEditor
    fun apply()
}

/**
 * Opens the store of the given name.
 */
interface KeyValueStorageProvider {
    fun openStorage(name: String): KeyValueStorage
}
