/*
 * Request body for creating or updating a third-party QR: names, an image string, three nullable
 * timestamps, a type and the ids of the covered students. Plain getters and setters read and write
 * each field with no checks.
 */
package com.bridedex.skusers.model;

import java.util.List;

/**
 * Body of a new or updated third-party QR. A Java class, so that Kotlin callers can use both the
 * setters and the property form.
 */
public class NewThirdQrRequest {
    private String firstName;
    private String lastName;
    private String image;
    /**
     * Boxed Long, so an unset date stays null rather than zero; the same holds for startDate and
     * endDate.
     */
    private Long date;
    private Long startDate;
    private Long endDate;
    private String type;
    private List<Integer> studentIds;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Integer> getStudentIds() {
        return studentIds;
    }

    /**
     * Keeps the given list itself, so later changes the caller makes to it show in the request.
     */
    public void setStudentIds(List<Integer> studentIds) {
        this.studentIds = studentIds;
    }
}
