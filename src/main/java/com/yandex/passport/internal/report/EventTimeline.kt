package com.yandex.passport.internal.report

import android.os.SystemClock
import java.util.Collections

/**
 * Records timed events and named params relative to a start time.
 */
class EventTimeline {

    /**
     * Stays 0 until restart(), so times before that are raw elapsedRealtime values.
     */
    private var startTime: Long = 0

    /**
     * List of timed events in the log.
     * Each entry describes one event.
     * Invariant: not null
     */
    private val events: MutableList<Pair<String, Long>> = Collections.synchronizedList(mutableListOf())

    /**
     * Named string params.
     * Invariant: not null.
     */
    private val params: MutableMap<String, String> = Collections.synchronizedMap(mutableMapOf<String, String>())

    /**
     * Returns list of events with relative time.
     * Time is relative to time when this timeline was restarted last.
     */
    fun getEventList(): List<Map<String, Any>> {
        val snapshot = synchronized(events) { events.toList() } // защищаемся от ConcurrentModificationException
        // With start 1000 and an event at 1500, the reported time is 500.
        return snapshot.map { mapOf("event" to it.first, "time" to it.second - startTime) }
    }

    fun getEventTimes(): Map<String, Long> {
        val snapshot = synchronized(events) { events.toList() } // защищаемся от ConcurrentModificationException
        // Duplicate event names keep only the last time.
        return snapshot.associate { it.first to it.second - startTime }
    }

    fun getParams(): Map<String, String> = synchronized(params) { params.toMap() }

    /**
     * The synchronized list locks isNotEmpty itself, so no outer lock is needed here.
     */
    fun hasEvents(): Boolean = events.isNotEmpty()

    fun putParam(name: String, value: String) {
        params[name] = value
    }

    /**
     * Clears all events, params and sets start time to zero.
     */
    fun reset() {
        startTime = 0
        events.clear()
        params.clear()
    }

    /**
     * Clears all events and params and fixes current timestamp as a new start.
     */
    fun restart() {
        // reset() zeroes startTime, so the new start must be set after it.
        reset()
        startTime = SystemClock.elapsedRealtime()
    }

    /**
     * Adds an event to the log.
     */
    fun addEvent(event: String) {
        // elapsedRealtime is monotonic and counts deep sleep, so wall clock changes don't skew
        // intervals.
        events.add(Pair(event, SystemClock.elapsedRealtime()))
    }
}
