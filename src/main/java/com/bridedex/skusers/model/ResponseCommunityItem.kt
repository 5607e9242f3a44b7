/*
 * Server envelope whose entity is one CommunityItem, null when absent.
 */
package com.bridedex.skusers.model

class ResponseCommunityItem : Response() {
    var entity: CommunityItem? = null
}
