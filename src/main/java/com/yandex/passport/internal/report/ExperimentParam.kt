/*
 * Report parameter named "experiments_" plus the experiment, and a null value becomes "null".
 */
package com.yandex.passport.internal.report

class ExperimentParam(
    experiment: String,
    value: Any?
) : ReportParam {
    override val name: String = "experiments_$experiment"
    override val value: String = value.toString()
}
