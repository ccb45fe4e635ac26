/*
 * Holds an order's header values and its OrderDetail lines, all filled through setters by the
 * caller. The totals and weights arrive as strings, and nothing here recomputes them from the
 * lines.
 */
package com.dalterix.model;

import java.util.List;

/**
 * A placed order with its lines.
 */
public class Order {

    private String orderId;
    private String totalKg;
    private String date;
    private String totalAmount;
    /**
     * Stored as an int, so the parser reading it must get a number or a numeric string.
     */
    private int status;
    /**
     * Holds the very list passed to the setter, with no copy. Changes the caller makes to that
     * list show through getOrderDetails, and it is null until set.
     */
    private List<OrderDetail> details;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTotalKg() {
        return totalKg;
    }

    public void setTotalKg(String totalKg) {
        this.totalKg = totalKg;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<OrderDetail> getOrderDetails() {
        return details;
    }

    /**
     * Replaces the whole list; a null argument makes getOrderDetails return null.
     */
    public void setOrderDetails(List<OrderDetail> details) {
        this.details = details;
    }

    /**
     * One product line of the order.
     */
    public class OrderDetail {

        /**
         * Like the header fields, every line value is a string, and the line total is never
         * checked against rate times quantity here.
         */
        private String productName;
        private String valueId;
        private String weight;
        private String qty;
        private String rate;
        private String total;

        /**
         * Because OrderDetail is an inner class, creating one needs an enclosing Order, written as
         * someOrder.new OrderDetail().
         */
        public OrderDetail() {
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setValueId(String valueId) {
            this.valueId = valueId;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
