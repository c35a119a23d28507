/*
 * Implements PlusComponent with an empty body, so the data, analytics and common dependencies are
 * only kept as private fields.
 */
package app.di2

import app.di.PlusComponent
import app.inject.AnalyticsModule
import app.inject.CommonDependencies
import app.inject.DataModule

internal class AppComponent(
    private val dataModule: DataModule,
    private val analyticsModule: AnalyticsModule,
    private val commonDependencies: CommonDependencies
) : PlusComponent
