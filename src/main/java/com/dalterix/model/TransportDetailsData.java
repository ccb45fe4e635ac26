/*
 * Holds delivery terms and two transport contacts as numbered name, address and mobile fields, all
 * strings with no checks. Any field that is never set stays null, so the second contact may be
 * left out.
 */
package com.dalterix.model;

/**
 * Step 5 of the supply-chain form: delivery terms and two transport contacts.
 */
public class TransportDetailsData {

    /**
     * The delivery terms are free text with no fixed set of choices.
     */
    private String deliveryTerms;
    /**
     * Fields ending in 1 make up the first contact and fields ending in 2 the second. Nothing
     * keeps a contact's three fields complete.
     */
    private String name1;
    private String address1;
    /**
     * Mobile numbers are stored as text exactly as given, with no length or digit check.
     */
    private String mobileNo1;
    private String name2;
    private String address2;
    private String mobileNo2;

    public String getDeliveryTerms() {
        return deliveryTerms;
    }

    public void setDeliveryTerms(String deliveryTerms) {
        this.deliveryTerms = deliveryTerms;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getMobileNo1() {
        return mobileNo1;
    }

    public void setMobileNo1(String mobileNo1) {
        this.mobileNo1 = mobileNo1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getMobileNo2() {
        return mobileNo2;
    }

    public void setMobileNo2(String mobileNo2) {
        this.mobileNo2 = mobileNo2;
    }
}
