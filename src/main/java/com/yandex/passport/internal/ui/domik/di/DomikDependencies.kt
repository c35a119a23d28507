/*
 * Holds a DomikActivity's login properties and common view model, exposing both while keeping the
 * activity private.
 */
package com.yandex.passport.internal.ui.domik.di

import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.DomikActivity

class DomikDependencies(
    private val activity: DomikActivity,
    val loginProperties: LoginProperties,
    val commonViewModel: CommonViewModel
) {

}
