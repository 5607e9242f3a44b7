package com.bridedex.skusers.utils

/**
 * The field PropertyActivity edits, passed to it as the "typeProperty" extra (a camelCase
 * string).
 */
enum class Property(val type: String) {
    MODEL("model"),
    COLOR("color"),
    PLATES("plates"),
    NAME("name"),
    LASTNAME("lastName"),
    EMAIL("email"),
    PASSWORD("password"),
    COLLABORATOR_NAME("collaboratorName"),
    COLLABORATOR_LAST_NAME("collaboratorLastName"),
    COLLABORATOR_PASSWORD("collaboratorPassword"),
    ROUND_NAME("roundName"),
    ROUND_DATE("roundDate")
}
