/*
 * Body of a new round; every field is @Expose, and only expDate may be null.
 */
package com.bridedex.skusers.model

import com.google.gson.annotations.Expose

/**
 * Body of a new round.
 */
class RequestRound {
    @Expose
    var name: String = ""
    @Expose
    var img: String = ""
    @Expose
    var expDate: Long? = null
    @Expose
    var students: ArrayList<Student> = ArrayList()
}
