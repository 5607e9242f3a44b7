/*
 * Models a comment with its likes, time, nested replies and the author's raw entity. The full
 * constructor parses that entity with Gson into a Parent when userType is PARENT, or into an
 * Employee otherwise. The name property then reads the first and last name from whichever object
 * was parsed. The companion object builds sample lists in which each top-level sample gets its own
 * randomly sized set of ADMIN replies, and every id comes from getRandomId.
 */
package com.bridedex.skusers.model

import com.google.gson.Gson
import com.bridedex.skusers.utils.UserType
import java.io.Serializable
import java.util.Random

class Comment : Serializable {
    var employee: Employee? = null
    var parent: Parent? = null
    var haveComment: Boolean = true
    var comment: String = ""
    var userType: String = UserType.PARENT.rawValue
    var id: Int = 0
    var likes: Int = 0
    var timeComment: Double = 0.0
    var subComments: ArrayList<Comment>? = null
    var entity: EntityObject<*>? = null

    constructor(
        id: Int,
        comment: String,
        likes: Int,
        timeComment: Double,
        subComments: ArrayList<Comment>?,
        entity: EntityObject<*>,
        userType: String
    ) {
        this.id = id
        this.comment = comment
        this.likes = likes
        this.timeComment = timeComment
        this.subComments = subComments
        this.userType = userType
        this.entity = entity

        // Must run after entity and userType are assigned, since parsing reads both fields.
        prepareEntityMethod()
    }

    // Parses the raw entity as a parent or an employee depending on the user type
    private fun prepareEntityMethod() {
        try {
            val gson = Gson()

            // Any userType other than PARENT, ADMIN included, is parsed as an Employee.
            if (userType == UserType.PARENT.rawValue) {
                parent =
                    gson.fromJson(
                        entity?.entity.toString(),
                        Parent::class.java
                    )
            } else {
                employee =
                    gson.fromJson(
                        entity?.entity.toString(),
                        Employee::class.java
                    )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Leaves every field at its default and skips parsing, so parent and employee stay null until
     * they are set directly.
     */
    constructor() {

    }

    override fun toString(): String {
        return "Comment(id=$id, comment='$comment', likes=$likes, timeComment=$timeComment, subComments=$subComments, userType='$userType', entity=$entity)"
    }


    companion object {
        // Builds a list of sample comments with random ids and sub comments
        fun createCommentList(): ArrayList<Comment> {
            val comments = ArrayList<Comment>()

            comments.add(
                Comment(
                    getRandomId(),
                    "rtysdoaijsd as dhjks lhdka  ajkshd ajsh  ajhsk dñashkjañsd ",
                    0,
                    0.0,
                    getSubComments(),
                    EntityObject("{\"id\":37,\"lastName\":\"Rivera\", \"firstName\":\"Alex\"}"),
                    UserType.PARENT.rawValue
                )
            )

            comments.add(
                Comment(
                    getRandomId(),
                    "rtysdoaijsd as dhjks lhdka  ajkshd ajsh  ajhsk dñashkjañsd kjahsd alkjds asdjlkas jdálsjdlaksd´´kjsd asjlkd aj´´ldj kjlasdg asljh ",
                    0, 0.0, getSubComments(),
                    EntityObject("{\"id\":393,\"lastName\":\"Furukawa\", \"firstName\":\"Nagisa\"}"),
                    UserType.ADMIN.rawValue
                )
            )

            comments.add(
                Comment(
                    getRandomId(),
                    "klahsdlkllñasd ",
                    0, 0.0, getSubComments(),
                    EntityObject("{\"id\":37,\"lastName\":\"Rivera\", \"firstName\":\"Alex\"}"),
                    UserType.PARENT.rawValue
                )
            )

            comments.add(
                Comment(
                    getRandomId(),
                    "ashdkjahsdklajsdñkahsdlñka sashdkña hsdlkñahs dlk",
                    0, 0.0, getSubComments(),
                    EntityObject("{\"id\":37,\"lastName\":\"Rivera\", \"firstName\":\"Alex\"}"),
                    UserType.PARENT.rawValue
                )
            )

            comments.add(
                Comment(
                    getRandomId(),
                    "ashdkjahsdklajsdñkahsdlñka sashdkña hsdlkñahs dlk",
                    0, 0.0, getSubComments(),
                    EntityObject("{\"id\":37,\"lastName\":\"Rivera\", \"firstName\":\"Alex\"}"),
                    UserType.PARENT.rawValue
                )
            )

            return comments
        }

        private fun getSubComments(): ArrayList<Comment> {
            val subComments = ArrayList<Comment>()

            // With bounds 1 and 5, the loop below runs over the inclusive range 0..n, so each call
            // yields n + 1 replies: a draw of 3 gives 4, and the total ranges from 2 to 6.
            val randomSubComment = getRandomNumberInRange(1, 5)

            for (index in 0..randomSubComment) {
                // Replies pass null for subComments, so nesting stops at one level.
                subComments.add(
                    Comment(
                        getRandomId(),
                        "rtysdoaijsd as dhjks lhdka  ajkshd ajsh  ajhsk dñashkjañsd ",
                        0,
                        0.0,
                        null,
                        EntityObject("{\"id\":393,\"lastName\":\"Furukawa\", \"firstName\":\"Nagisa\"}"),
                        UserType.ADMIN.rawValue
                    )
                )
            }

            return subComments
        }

        private fun getRandomNumberInRange(min: Int, max: Int): Int {
            // Equal bounds are rejected too, so min must be strictly below max.
            if (min >= max) {
                throw IllegalArgumentException("max must be greater than min")
            }
            val r = Random()
            // nextInt(max - min + 1) returns 0 to max - min, and adding min shifts that to
            // min..max inclusive; for example, 1 and 5 give nextInt(5) + 1, so 1 to 5.
            return r.nextInt((max - min) + 1) + min
        }

        fun getRandomId(): Int {
            val r = Random()
            // nextInt(Int.MAX_VALUE) yields 0 to Int.MAX_VALUE - 1, so adding 1 gives 1 to
            // Int.MAX_VALUE without overflow and never 0. Ids are independent draws, so repeats
            // are possible.
            return r.nextInt(Int.MAX_VALUE) + 1
        }
    }

    val name: String
        get() {
            var name = ""
            if (userType == UserType.PARENT.rawValue) {
                val first = parent?.firstName
                val last = parent?.lastName
                // Nullable names are interpolated as the text null, so a missing parent gives
                // "null null".
                name = "$first $last"
            } else {
                val first = employee?.firstName
                val last = employee?.lastName
                name = "$first $last"
            }

            // The result always ends with one trailing space, e.g. "Alex Rivera ".
            return "$name "
        }


}
