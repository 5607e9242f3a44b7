/*
 * Maps yes/no profile settings to "YES" and "NO" strings.
 */
package com.bridedex.skusers.utils

enum class SettingsProfile(val value: String) {
    yes("YES"),
    no("NO")
}
