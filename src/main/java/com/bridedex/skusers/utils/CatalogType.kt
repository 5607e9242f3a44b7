/*
 * Notification catalog groups, each carrying a Spanish display title as rawValue rather than a
 * short code.
 */
package com.bridedex.skusers.utils

enum class CatalogType(val rawValue: String) {
    Rounds("Notificaciones de Rondas"),
    Request("Notificaciones del flujo de peticiones"),
    QR("Notificaciones de Permisos de Terceros"),
    Community("Notificaciones de Comunidad"),
    Attendance("Notificaciones de Asistencia")
}
