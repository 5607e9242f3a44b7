/*
 * Holds the help-center address as the raw value of its only constant.
 */
package com.bridedex.skusers.utils

enum class URLS(val rawValue: String) {
    HELP_CENTER("https://sites.google.com/company.example/centro-de-ayuda-tutores/inicio")
}
