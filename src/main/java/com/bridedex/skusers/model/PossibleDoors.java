package com.bridedex.skusers.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The doors a group of students can be picked up at, and the one the parent chose. A Java class,
 * so that Kotlin callers can use both getDoors() and the property form.
 */
public class PossibleDoors implements Serializable {
    private ArrayList<Student> students;
    private ArrayList<Door> doors;
    private Door idDoorSelected;

    public ArrayList<Student> getStudents() {
        return students;
    }

    public ArrayList<Door> getDoors() {
        return doors;
    }

    public void setDoors(ArrayList<Door> doors) {
        this.doors = doors;
    }

    public Door getIdDoorSelected() {
        return idDoorSelected;
    }

    public void setIdDoorSelected(Door idDoorSelected) {
        this.idDoorSelected = idDoorSelected;
    }
}
