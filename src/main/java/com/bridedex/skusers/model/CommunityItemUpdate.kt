package com.bridedex.skusers.model

import java.io.Serializable

/**
 * A notice that changed elsewhere, identified by id.
 */
class CommunityItemUpdate : Serializable {
    var id: Int = 0
}
