/*
 * Holds round and student state shared across screens, plus an image cache keyed by student id.
 * addNewImage stores a copy only for an id not yet cached, getImageStudent reads it and
 * updateImageStudent overwrites it. clean empties the student lists and cache but keeps the round
 * fields.
 */
package com.bridedex.skusers.utils.globalobjects

import com.bridedex.skusers.model.Round
import com.bridedex.skusers.model.Student

object StudentsLists {

    var round = Round()
    var dateRound: Long? = 0L
    var roundDetails: Round? = Round()
    var studentList = arrayListOf<Student>()

    var imageStudent = arrayListOf<Student>()

    var studentDetails = Student()

    var studentsChangeDoor = arrayListOf<Student>()

    /**
     * Returns an empty string when item is null or its id is not cached.
     */
    fun getImageStudent(item: Student?): String {
        imageStudent.forEach {
            item?.let { student ->
                if (student.id == it.id)
                    return it.image
            }
        }
        return ""
    }

    fun addNewImage(student: Student) {
        if (imageStudent.find { it.id == student.id } == null) {
            imageStudent.add(student.copyImages())
        }
    }

    fun updateImageStudent(item: Student?) {
        imageStudent.forEach {
            item?.let { student ->
                if (student.id == it.id)
                    it.image = student.image
            }
        }
    }

    fun clean() {
        imageStudent.clear()
        studentDetails = Student()
        studentList.clear()
        studentsChangeDoor.clear()
    }

}
