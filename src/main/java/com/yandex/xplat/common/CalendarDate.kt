package com.yandex.xplat.common

import java.util.Calendar

/** A calendar day, today unless given; month() counts from 0 as Calendar does. */
class CalendarDate(private val calendar: Calendar = Calendar.getInstance()) {
    fun year(): Int = calendar.get(Calendar.YEAR)

    fun month(): Int = calendar.get(Calendar.MONTH)
}
