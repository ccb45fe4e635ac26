/*
 * Holds the payment step as nine unchecked strings. Nothing here enforces the "0"/"1" flag
 * convention, so any other value passes through unchanged. Amounts, cheque numbers and day counts
 * are text too, and every field is null until set.
 */
package com.dalterix.model;

/**
 * Step 7 of the supply-chain form: deposit, cheque and payment terms ("0" = chosen, "1" = not).
 */
public class PaymentConditionData {

    /**
     * The deposit amount is text, so a caller that adds or compares amounts must parse it and
     * handle empty input.
     */
    private String depositAmount;
    private String chequeNo;
    /**
     * The number of days is a string. For example, "30" must be parsed before it can be used as a
     * count.
     */
    private String noOfDays;
    private String deposit;
    /**
     * securityCheque and chequeNo are separate fields; setting one never fills the other.
     */
    private String securityCheque;
    private String condition;
    private String cheque;
    private String neftOrRtgs;
    private String onlineTransfer;

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public String getChequeNo() {
        return chequeNo;
    }

    public void setChequeNo(String chequeNo) {
        this.chequeNo = chequeNo;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getSecurityCheque() {
        return securityCheque;
    }

    public void setSecurityCheque(String securityCheque) {
        this.securityCheque = securityCheque;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getCheque() {
        return cheque;
    }

    public void setCheque(String cheque) {
        this.cheque = cheque;
    }

    public String getNeftOrRtgs() {
        return neftOrRtgs;
    }

    public void setNeftOrRtgs(String neftOrRtgs) {
        this.neftOrRtgs = neftOrRtgs;
    }

    public String getOnlineTransfer() {
        return onlineTransfer;
    }

    public void setOnlineTransfer(String onlineTransfer) {
        this.onlineTransfer = onlineTransfer;
    }
}
