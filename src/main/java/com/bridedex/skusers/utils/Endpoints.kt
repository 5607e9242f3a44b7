/*
 * Base server URLs per environment, each ending in a slash and read through rawValue.
 */
package com.bridedex.skusers.utils

enum class Endpoints(val rawValue:String) {
    DEV("https://test.school-app.example/"),
    TEST("https://test.school-app.example/")
}
