/*
 * Report parameter named place carrying the given place text unchanged.
 */
package com.yandex.passport.internal.report

internal class PlaceParam(place: String) : ReportParam {
    override val name: String = "place"
    override val value: String = place
}
