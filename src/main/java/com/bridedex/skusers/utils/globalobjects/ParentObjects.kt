package com.bridedex.skusers.utils.globalobjects

import com.bridedex.skusers.model.Parent

/**
 * The signed-in parent, set by Home from the profile, and the parents' pictures already fetched.
 */
object ParentObjects {

    /** Kotlin callers assign it or call setParent; the JVM setter is renamed so both can exist. */
    @set:JvmName("assignParent")
    var parent: Parent? = null

    /** The parent's id, also read as getParentId(). */
    @get:JvmName("parentIdValue")
    val parentId: Int?
        get() = parent?.id

    private val imagesParent = arrayListOf<Parent>()

    fun setParent(parent: Parent?) {
        this.parent = parent
    }

    fun getParentId(): Int? = parentId

    /** Keeps a copy of the parent with its picture; a later non-empty picture replaces it. */
    fun addNewImageParent(parent: Parent) {
        val stored = imagesParent.find { it.id == parent.id }
        if (stored == null) imagesParent.add(parent.copy())
        else if (!parent.image.isNullOrEmpty()) stored.image = parent.image
    }

    /** The kept picture of that parent; "" when there is none. */
    fun getImageParent(parent: Parent?): String =
        imagesParent.find { parent != null && it.id == parent.id }?.image ?: ""
}
