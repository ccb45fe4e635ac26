/*
 * One class serves both header rows and variant rows, and isHeader is the only field that says
 * which kind a row is. Nothing here clears or checks the other fields, so a row can hold values
 * meant for the other kind. Quantity is kept twice, as qtyText and as qty, and the two are not
 * kept in sync.
 */
package com.dalterix.model;

/**
 * A row of the order list: a product header, or one of its variants with price, quantity and
 * amount.
 */
public class Product {

    private boolean header;
    private int productId;
    private String productName;
    private String title;
    private int proValId;
    private int weight;
    private String unit;
    private String image;
    /**
     * The quantity as text, independent of qty. Setting one never updates the other.
     */
    private String qtyText;
    private int qty;
    private int discountKg;
    /**
     * The discount values are whole ints, so any fraction must be handled before they are set.
     */
    private int discountPrice;
    private String productCode;
    /**
     * Prices and amounts are ints with no unit conversion.
     */
    private int price;
    /**
     * Never computed from price and qty. For example, with a price of 120 and a qty of 3, the
     * amount stays 0 until a caller sets 360.
     */
    private int amount;

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getProValId() {
        return proValId;
    }

    public void setProValId(int proValId) {
        this.proValId = proValId;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getQtyText() {
        return qtyText;
    }

    public void setQtyText(String qtyText) {
        this.qtyText = qtyText;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getDiscountKg() {
        return discountKg;
    }

    public void setDiscountKg(int discountKg) {
        this.discountKg = discountKg;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
