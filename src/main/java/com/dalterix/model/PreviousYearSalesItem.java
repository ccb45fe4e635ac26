/*
 * Holds a finished sales year as two int ids, two year strings and a kg total. The class is
 * Serializable so it can travel as an intent extra, and all its fields are ints and Strings, which
 * serialize by default.
 */
package com.dalterix.model;

import java.io.Serializable;

/**
 * A finished sales year; passed to the detail screen as an intent extra.
 */
public class PreviousYearSalesItem implements Serializable {

    private int fromId;
    private int toId;
    private String fromYear;
    private String toYear;
    private String yearEndKg;

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public String getFromYear() {
        return fromYear;
    }

    public void setFromYear(String fromYear) {
        this.fromYear = fromYear;
    }

    public String getToYear() {
        return toYear;
    }

    public void setToYear(String toYear) {
        this.toYear = toYear;
    }

    /**
     * Reads the yearEndKg field under the name getTotalKg, the same getter name that
     * SalesReportItem uses for its day total.
     */
    public String getTotalKg() {
        return yearEndKg;
    }

    public void setYearEndKg(String yearEndKg) {
        this.yearEndKg = yearEndKg;
    }
}
