/*
 * Server envelope whose entity is a Badge of unread counts.
 */
package com.bridedex.skusers.model

class BadgeResponse : Response() {
    var entity: Badge? = null
}
