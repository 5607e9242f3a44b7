/*
 * Collaborator module identifiers; rawValue matches each constant name exactly.
 */
package com.bridedex.skusers.utils

enum class CollaboratorModule(val rawValue: String) {
    PROFILE("PROFILE"),
    QR_SCAN("QR_SCAN")
}
