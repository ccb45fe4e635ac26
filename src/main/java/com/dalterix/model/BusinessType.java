/*
 * Pairs a numeric id with a display name. toString returns the name, so an adapter that uses
 * toString shows the name while getId still gives the id of the selected item.
 */
package com.dalterix.model;

/**
 * A spinner choice; the spinner row shows its name.
 */
public class BusinessType {

    private int id;
    private String name;

    public BusinessType(int id, String name) {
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
