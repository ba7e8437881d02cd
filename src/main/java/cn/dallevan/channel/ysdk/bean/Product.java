/*
 * The order that the framework core hands in with event 10003, built with chained setters and
 * read by channelPay.
 */
package cn.dallevan.channel.ysdk.bean;

/**
 * 支付购买的商品基本内容
 */
public class Product {

    /**
     * toString prints the order id first.
     */
    private String orderID;
    /**
     * Kept as a float, so toString prints a whole amount with a decimal point: 600 prints as
     * 600.0.
     */
    private float amount;
    private String productID;
    private String productName;
    private String productDescribe;
    /**
     * Has a setter but no getter, so in the shown code only toString reads it.
     */
    private String callbackURL;

    public String getOrderID() {
        return orderID;
    }

    /**
     * Each setter returns this, so a whole order can be built in one chained expression, starting
     * from new Product().
     */
    public Product setOrderID(String orderID) {
        this.orderID = orderID;
        return this;
    }

    public float getAmount() {
        return amount;
    }

    /**
     * Stores the value as given, with no check for zero or negative amounts.
     */
    public Product setAmount(float amount) {
        this.amount = amount;
        return this;
    }

    public String getProductID() {
        return productID;
    }

    public Product setProductID(String productID) {
        this.productID = productID;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public Product setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductDescribe() {
        return productDescribe;
    }

    public Product setProductDescribe(String productDescribe) {
        this.productDescribe = productDescribe;
        return this;
    }

    public Product setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
        return this;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, and a field that was never set prints as null.
        return "Product{orderID=" + orderID + ", amount=" + amount + ", productID=" + productID
                + ", productName=" + productName + ", productDescribe=" + productDescribe
                + ", callbackURL=" + callbackURL + "}";
    }
}
