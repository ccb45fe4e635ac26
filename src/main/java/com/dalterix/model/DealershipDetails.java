/*
 * Holds up to three dealerships as fixed numbered product and turnover pairs rather than a list. A
 * fourth one cannot be stored, and an unused slot stays null.
 */
package com.dalterix.model;

/**
 * Step 4 of the supply-chain form: up to three existing dealerships.
 */
public class DealershipDetails {

    /**
     * productN goes with turnoverN of the same number. Nothing here keeps a pair complete.
     */
    private String product1;
    /**
     * Turnover is text with no unit and no numeric check, so any arithmetic must parse it first.
     */
    private String turnover1;
    private String product2;
    private String turnover2;
    private String product3;
    private String turnover3;

    public String getProduct1() {
        return product1;
    }

    public void setProduct1(String product1) {
        this.product1 = product1;
    }

    public String getTurnover1() {
        return turnover1;
    }

    public void setTurnover1(String turnover1) {
        this.turnover1 = turnover1;
    }

    public String getProduct2() {
        return product2;
    }

    public void setProduct2(String product2) {
        this.product2 = product2;
    }

    public String getTurnover2() {
        return turnover2;
    }

    public void setTurnover2(String turnover2) {
        this.turnover2 = turnover2;
    }

    public String getProduct3() {
        return product3;
    }

    public void setProduct3(String product3) {
        this.product3 = product3;
    }

    public String getTurnover3() {
        return turnover3;
    }

    public void setTurnover3(String turnover3) {
        this.turnover3 = turnover3;
    }
}
