package com.bridedex.skusers.utils

/**
 * Level of a line of the local CSV log; the name is what the line records.
 */
enum class Level {
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
