/*
 * Holds the bank account entries as plain strings with no checks. Each setter stores its value
 * exactly as given, and any field that was never set stays null.
 */
package com.dalterix.model;

/**
 * Step 6 of the supply-chain form: the bank account.
 */
public class BankDetails {

    private String bankName;
    /**
     * The account number is kept as text rather than as a number, so leading zeros survive and a
     * long number cannot overflow.
     */
    private String accountNo;
    private String ifscCode;
    private String branch;
    private String city;
    private String accountType;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    /**
     * The IFSC code is stored unchecked, with no format or length test here.
     */
    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
