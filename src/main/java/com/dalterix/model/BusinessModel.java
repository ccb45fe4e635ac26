/*
 * Holds the business and tax step as fourteen plain strings with no validation, and any field
 * never set stays null. gstNumber and gstinNo are independent fields, so setting one never fills
 * or checks the other.
 */
package com.dalterix.model;

/**
 * Step 2 of the supply-chain form: the business and its GST details.
 */
public class BusinessModel {

    private String businessName;
    private String gstNumber;
    /**
     * The office address, city, district and state are stored as separate strings. Nothing here
     * checks that they agree.
     */
    private String officeAddress;
    private String city;
    private String district;
    private String state;
    /**
     * These mobile numbers are separate from the ones in BusinessDetails; the two classes share no
     * values.
     */
    private String mobileOne;
    private String mobileTwo;
    private String emailId;
    private String landlineNo;
    /**
     * The pincode is kept as text, so a leading zero is not lost.
     */
    private String pincode;
    private String faxNo;
    private String gstinNo;
    /**
     * The GST type is free text, and nothing here limits it to a fixed set of values.
     */
    private String gstType;

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getGstNumber() {
        return gstNumber;
    }

    public void setGstNumber(String gstNumber) {
        this.gstNumber = gstNumber;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getLandlineNo() {
        return landlineNo;
    }

    public void setLandlineNo(String landlineNo) {
        this.landlineNo = landlineNo;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getFaxNo() {
        return faxNo;
    }

    public void setFaxNo(String faxNo) {
        this.faxNo = faxNo;
    }

    public String getGstinNo() {
        return gstinNo;
    }

    public void setGstinNo(String gstinNo) {
        this.gstinNo = gstinNo;
    }

    public String getGstType() {
        return gstType;
    }

    public void setGstType(String gstType) {
        this.gstType = gstType;
    }
}
