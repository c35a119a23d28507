/*
 * setComponent stores the process's component; the getter returns it and throws until one is
 * stored.
 */
package com.yandex.passport.internal.di

/** Holds the SDK process's object graph that [com.yandex.passport.internal.PassportCore] builds. */
internal object ComponentProvider {

    /**
     * Volatile, so a store made on one thread is seen by the getter on other threads.
     */
    @Volatile
    private var component: PassportProcessGlobalComponent? = null

    fun setComponent(component: PassportProcessGlobalComponent) {
        this.component = component
    }

    fun getPassportProcessGlobalComponent(): PassportProcessGlobalComponent =
        component ?: throw IllegalStateException("The SDK is not initialized: PassportFactory.initialize must run first")
}
