/*
 * Holds one day's date and kg as strings plus an int id. getTotalKg reads todayKg, sharing its
 * getter name with PreviousYearSalesItem, so both kinds of row expose their kg the same way.
 */
package com.dalterix.model;

/**
 * One day of a sales report; its total is the day's kg.
 */
public class SalesReportItem {

    private String date;
    private int id;
    private String todayKg;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTotalKg() {
        return todayKg;
    }

    public void setTodayKg(String todayKg) {
        this.todayKg = todayKg;
    }
}
