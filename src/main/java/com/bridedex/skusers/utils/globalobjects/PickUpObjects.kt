package com.bridedex.skusers.utils.globalobjects

import com.bridedex.skusers.model.Car
import com.bridedex.skusers.model.Door
import com.bridedex.skusers.model.Level
import com.bridedex.skusers.model.PossibleDoors
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.utils.Constants

/**
 * Datos globales del flujo de Pickup
 */
object PickUpObjects {
    var roundSelected: Round? = null
    /**
     * Index into possibleDoors used by the door getters and setDoorSelected; nothing checks it
     * against the list size, and only getPossibleDoorsArray resets a negative value to zero.
     */
    var indexPossibleDoors: Int = 0
    var possibleDoors = arrayListOf<PossibleDoors>()
    var studentList = arrayListOf<Student>()
    var studentsToRequestNow = arrayListOf<Student>()
    var isRoundOnBoarding: Boolean? = false
    var door = Door()
    var car = Car()

    /**
     * Obtiene los estudiantes seleccionados.
     *
     * @return ArrayList<Student>.
     *
     */
    fun getStudentsSelected(): ArrayList<Student> {
        val students = arrayListOf<Student>()
        for (student in studentList) {
            if (student.isSelected) {
                students.add(student)
            }
        }
        return students
    }

    /**
     * Retorna el listado de estudiantes que puede asignar la puerta.
     *
     * @return ArrayList<Student>.
     *
     */
    fun getStudentsForDoor(): ArrayList<Student> {
        if (possibleDoors.size > 0) {
            // Each student's image is filled from the global lists before the list is returned, so
            // callers get images, or "" when no id matches.
            possibleDoors[indexPossibleDoors]?.students?.forEach { it.image = getImageString(it.id) }
            return possibleDoors[indexPossibleDoors].students ?: arrayListOf()
        }
        return arrayListOf()
    }

    /**
     * Retorna el string de la imagen del estudiante
     *
     * @param id ID del estudiante que será buscado para obtener la imagen
     * @return String Base64 del estudiante seleccionado
     *
     */
    private fun getImageString(id: Int): String {
        // Constants.studentList is searched before studentsChangeDoor, and the first id match
        // wins.
        Constants.studentList.forEach {
            if (it.id == id)
                return it.image
        }
        StudentsLists.studentsChangeDoor.forEach {
            if (it.id == id)
                return it.image
        }
        return ""
    }

    /**
     * Permite obtener las puertas disponibles para cada estudiante.
     *
     * @return ArrayList<Door>.
     *
     */
    fun getPossibleDoorsArray(): ArrayList<Door> {
        if (possibleDoors.size > 0) {
            if (indexPossibleDoors < 0)
                indexPossibleDoors = 0
            // Throws if the selected entry has null doors.
            return possibleDoors[indexPossibleDoors].doors!!
        }
        return arrayListOf()
    }

    /**
     * Establece los datos que se mandaran para asignar la puerta.
     *
     * @param possibleDoorsTemp ArrayList<PossibleDoors>.
     *
     */
    fun setInstancePossibleDoors(possibleDoorsTemp: ArrayList<PossibleDoors>) {
        // The same list is cleared and refilled, so code holding a reference to possibleDoors sees
        // the new contents.
        this.possibleDoors.clear()
        this.possibleDoors.addAll(possibleDoorsTemp)
        this.possibleDoors.forEach {
            it.students?.forEach { student ->
                student.isSelected = true
                // Every incoming student starts selected; the level stays null when the id is
                // absent from Constants.studentList.
                student.level = getLevelOfStudent(student)
            }
        }
    }

    /**
     * Retorna el nivel del estudiante
     *
     * @param studentDoor Estudiante que será buscado por ID para obtener el nivel
     * @return Level Nivel del estudiante
     *
     */
    private fun getLevelOfStudent(studentDoor: Student): Level? {
        return Constants.studentList.find { it.id == studentDoor.id }?.level
    }

    /**
     * Guarda la puerta seleccionada.
     *
     * @param door Door; la puerta seleccionada en el listado de las posibles puertas
     *
     */
    fun setDoorSelected(door: Door) {
        // Throws when possibleDoors is empty or indexPossibleDoors is out of range.
        possibleDoors[indexPossibleDoors].idDoorSelected = door
    }

    /**
     * Limpia la ronda seleccionada
     *
     */
    fun restoreValues() {
        // Only the round is cleared; door lists, students, door and car keep their values.
        roundSelected = null
    }
}
