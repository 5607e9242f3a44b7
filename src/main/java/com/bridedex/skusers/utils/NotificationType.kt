/*
 * Maps each notification category to the string value it is matched against; several raw values
 * differ from their constant names.
 */
package com.bridedex.skusers.utils

/**
 * Look up by rawValue, not by name, since for example NOT carries "NOTIFICATION_STUDENT".
 */
enum class NotificationType(val rawValue: String) {
    STD ("STUDENT"),
    INV ("INVITATION"),
    TRN ("TRANSACTION"),
    LOC ("LOCATION"),
    RND ("RONDA"),
    TQR ("QR"),
    NTC ("NOTICES"),
    NOT ("NOTIFICATION_STUDENT"),
    NOTU ("NOTIFICATION_UPDATE"),
    PAYMENT ("PAYMENT"),
    POLL ("POLL"),
    ENT ("ENT"),
    SQR ("SQR"),
    ANY ("ANY"),
    VST ("VST"),
    VST_POLL("VST_POLL"),
    C_T_ROUTE("C_T_ROUTE"),
    P_T_ROUTE("P_T_ROUTE"),
    P_T_ROUTE_START("P_T_ROUTE_START"),
    P_T_ROUTE_DESTINATION("P_T_ROUTE_DESTINATION"),
    PQR ("PQR"),
}
