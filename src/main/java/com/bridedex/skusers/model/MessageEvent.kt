package com.bridedex.skusers.model

/**
 * EventBus event carrying a message to show.
 */
class MessageEvent(val message: String)
