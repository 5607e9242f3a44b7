package com.bridedex.skusers.model

import java.io.Serializable

/**
 * Raw entity of a comment's author, parsed later as a parent or an employee.
 */
class EntityObject<T>(var entity: T) : Serializable {
    override fun toString(): String {
        return "EntityObject(entity=$entity)"
    }
}
