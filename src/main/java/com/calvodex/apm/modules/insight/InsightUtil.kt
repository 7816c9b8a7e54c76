/*
 * Shortens counts for display: millions become "M", thousands become "k" with one decimal, and
 * smaller values stay as they are.
 */
package com.calvodex.apm.modules.insight

fun formatNumber(number: Int): String {
    return when {
        number >= 1000000 -> {
            val millions = number / 1000000
            "${millions}M"
        }
        number >= 1000 -> {
            val thousands = number / 1000
            // The tenths digit is truncated, not rounded: 1999 gives "1.9k".
            val remainder = (number % 1000) / 100
            "${thousands}.${remainder}k"
        }
        else -> {
            number.toString()
        }
    }
}
