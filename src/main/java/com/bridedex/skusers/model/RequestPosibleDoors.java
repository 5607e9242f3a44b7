package com.bridedex.skusers.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Body asking for the doors where the given students can be picked up by the given means
 * (doorType). A Java class, so that Kotlin callers can use both the setters and the property form.
 */
public class RequestPosibleDoors {
    @Expose
    private String doorType;
    @Expose
    private List<Student> entity;

    public String getDoorType() {
        return doorType;
    }

    public void setDoorType(String doorType) {
        this.doorType = doorType;
    }

    public List<Student> getEntity() {
        return entity;
    }

    public void setEntity(List<Student> entity) {
        this.entity = entity;
    }
}
