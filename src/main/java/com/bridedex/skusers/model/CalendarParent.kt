package com.bridedex.skusers.model

import java.io.Serializable

/**
 * Present when the parent has added the event to the device calendar.
 */
class CalendarParent : Serializable
