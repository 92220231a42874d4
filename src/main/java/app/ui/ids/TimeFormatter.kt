/*
 * Compares calendar dates in the given zone, not elapsed hours.
 */
package app.ui.ids

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * Dates of poll results, in the device's time zone; timestamps are epoch milliseconds.
 */
class TimeFormatter(private val zone: ZoneId = ZoneId.systemDefault()) {
    fun isToday(timestamp: Long): Boolean = daysAgo(timestamp) == 0L

    /**
     * Counts the date boundaries crossed: 23:59 yesterday against 00:01 today gives 1, and a
     * future timestamp gives a negative count.
     */
    fun daysAgo(timestamp: Long): Long =
        ChronoUnit.DAYS.between(Instant.ofEpochMilli(timestamp).atZone(zone).toLocalDate(), LocalDate.now(zone))
}
