/*
 * Holds the applicant step as four plain strings. The date of birth is text with no format or
 * range check, so any parsing or age check belongs to the caller.
 */
package com.dalterix.model;

/**
 * Step 1 of the supply-chain form: the applicant.
 */
public class PersonalModel {

    private String name;
    private String designation;
    /**
     * Stored exactly as given; an empty or badly formed date is accepted.
     */
    private String dateOfBirth;
    private String residentAddress;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getResidentAddress() {
        return residentAddress;
    }

    public void setResidentAddress(String residentAddress) {
        this.residentAddress = residentAddress;
    }
}
