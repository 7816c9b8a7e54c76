package com.calvodex.apm.modules.insight.insightDetails

import androidx.fragment.app.Fragment
import java.time.Duration
import java.time.Instant
import java.time.Period
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class InsightDetailsFragment : Fragment() {

    // Turns epoch milliseconds into a relative "ago" phrase paired with a formatted date
    // in the given time zone (GMT when the zone is empty).
    fun convertMillisToDateAndCheckDifference(
        millis: Long,
        timezone: String
    ): Pair<String, String> {
        // Instant and ZoneId
        val instant = Instant.ofEpochMilli(millis)
        val zoneId = if (timezone.isNotEmpty()) {
            // Throws on an unknown zone ID; the empty string falls back to GMT instead.
            ZoneId.of(timezone)
        } else {
            ZoneId.of("GMT")
        }
        val zonedDateTime = ZonedDateTime.ofInstant(instant, zoneId)

        // Format the date for display
        val formatter = DateTimeFormatter.ofPattern("EEE MMM dd, yyyy hh:mm:ss a z")
        val formattedDateTime = zonedDateTime.format(formatter)

        // Get current time in the specified zone
        val now = ZonedDateTime.now(zoneId)

        // A future millis gives a negative duration, so every branch fails and it reads "just
        // now".
        val duration = Duration.between(zonedDateTime, now)
        // Calendar-date difference, not elapsed time: 23:50 yesterday to 00:10 today gives 1 day,
        // so the day branch fires after 20 minutes.
        val period = Period.between(zonedDateTime.toLocalDate(), now.toLocalDate())

        // Checked largest unit first, so only one unit is shown; 1 year 3 months reads "1 year
        // ago".
        val differenceString = when {
            period.years > 0 -> {
                val years = period.years
                if (years == 1) "1 year ago" else "$years years ago"
            }

            period.months > 0 -> {
                val months = period.months
                if (months == 1) "1 month ago" else "$months months ago"
            }

            period.days > 0 -> {
                val days = period.days
                if (days == 1) "1 day ago" else "$days days ago"
            }

            else -> {
                // If the date is today, check for hours or minutes
                val hours = duration.toHours()
                // Remainder of total minutes; only reached when hours is 0, so it equals the full
                // minute count.
                val minutes = duration.toMinutes() % 60

                when {
                    hours > 0 -> if (hours == 1L) "1 hour ago" else "$hours hours ago"
                    minutes > 0 -> if (minutes == 1L) "1 minute ago" else "$minutes minutes ago"
                    else -> "just now"
                }
            }
        }

        return Pair(differenceString, formattedDateTime)
    }
}
