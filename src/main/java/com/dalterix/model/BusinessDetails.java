/*
 * Holds the existing-business step as plain string properties with no validation or conversion,
 * and every field is null until its setter runs. The counts of vehicles, salesmen and warehouses
 * are text as well. A caller that needs numbers must parse them and handle empty or non-numeric
 * input.
 */
package com.dalterix.model;

/**
 * Step 3 of the supply-chain form: the existing business.
 */
public class BusinessDetails {

    private String contactPerson;
    /**
     * Two separate mobile numbers. Nothing here requires the second one or checks that the two
     * differ.
     */
    private String mobileOne;
    private String mobileTwo;
    private String vehicles;
    private String salesmen;
    private String warehouses;
    private String postalAddress;
    private String deliveryTiming;
    /**
     * Like the counts, the minimum stock is a string; no unit or range is enforced here.
     */
    private String minStock;
    /**
     * The working area and the postal address are free text, stored exactly as given.
     */
    private String workingArea;
    /**
     * A free-form note with no length limit in this class.
     */
    private String note;

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getMobileOne() {
        return mobileOne;
    }

    public void setMobileOne(String mobileOne) {
        this.mobileOne = mobileOne;
    }

    public String getMobileTwo() {
        return mobileTwo;
    }

    public void setMobileTwo(String mobileTwo) {
        this.mobileTwo = mobileTwo;
    }

    public String getVehicles() {
        return vehicles;
    }

    public void setVehicles(String vehicles) {
        this.vehicles = vehicles;
    }

    public String getSalesmen() {
        return salesmen;
    }

    public void setSalesmen(String salesmen) {
        this.salesmen = salesmen;
    }

    public String getWarehouses() {
        return warehouses;
    }

    public void setWarehouses(String warehouses) {
        this.warehouses = warehouses;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public String getDeliveryTiming() {
        return deliveryTiming;
    }

    public void setDeliveryTiming(String deliveryTiming) {
        this.deliveryTiming = deliveryTiming;
    }

    public String getMinStock() {
        return minStock;
    }

    public void setMinStock(String minStock) {
        this.minStock = minStock;
    }

    public String getWorkingArea() {
        return workingArea;
    }

    public void setWorkingArea(String workingArea) {
        this.workingArea = workingArea;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
