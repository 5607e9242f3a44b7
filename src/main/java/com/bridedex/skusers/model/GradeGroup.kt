package com.bridedex.skusers.model

import java.io.Serializable

class GradeGroup : Serializable {
    var groups: String = ""
}
