/*
 * Pairs a numeric id with a display name for an education choice. toString returns the name, so a
 * spinner adapter shows the name while getId gives the id of the selected item.
 */
package com.dalterix.model;

/**
 * An education choice of the apply-job spinner; the spinner row shows its name.
 */
public class EducationOption {

    private int id;
    private String name;

    public EducationOption(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
