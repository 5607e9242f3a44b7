/*
 * Sleep durations in milliseconds; TIME_3_MINUTES is 3 × 60000 = 180000.
 */
package com.bridedex.skusers.utils

enum class TimeToSleepLocation(val time: Int) {
    TIME_1_MINUTE(60000),
    TIME_3_MINUTES(180000),
    TIME_1_SECOND(1000),
    TIME_5_SECONDS(5000),
    TIME_30_SECONDS(30000),
    TIME_5_MINUTES(300000)
}
