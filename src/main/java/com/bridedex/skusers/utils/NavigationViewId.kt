package com.bridedex.skusers.utils

/**
 * Navigation destinations numbered 0 to 25 in declaration order, with defaultId as 0. Each id
 * equals the constant's ordinal, for example ROUNDS is 25 and is the 26th constant. Inserting a
 * constant mid-list would break that match.
 */
enum class NavigationViewId(val id:Int) {
    defaultId(0),
    ANNOUNCEMENT(1),
    EVENTS(2),
    PERMISSIONS(3),
    REPORTS(4),
    SAVED(5),
    ABOUT(6),
    HELP(7),
    NOTIFICATIONS(8),
    SIGN_OUT(9),
    PRIVACY_POLICY(10),
    VERSION(11),
    TUTORIAL(12),
    QR_PARENT(13),
    SETTINGS(14),
    PAYMENTS(15),
    POLLS(16),
    STUDENT(17),
    APPOINTMENT(18),
    DRIVER(19),
    QR_COLLABORATOR(20),
    CONTACT_US(21),
    ATTENDANCE_REPORT(22),
    QR_PARENT_ACCESS(23),
    CARS(24),
    ROUNDS(25)
}
