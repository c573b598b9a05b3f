/*
 * Carries one purchase order as plain mutable fields: order number, pay URL, the Samsung
 * authorization code and pid, amount, currency, item code and item name. Every setter stores its
 * argument as given and every getter returns it unchanged, so nothing checks for null or empty
 * strings, and Amount reads 0 until it is set. The class is Serializable.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

public class PlayBean implements Serializable {

    private String OrderSn;

    private String PayUrl;

    /**
     * 三星授权码
     */
    private String AuthCode;

    /**
     * 三星pid
     */
    private String Payload;

    /**
     * 价格
     */
    private float Amount;

    /**
     * 货币
     */
    private String Currency;

    /**
     *   商品ID
     */
    private String ItemCode;
    /**
     * 商品名
     */
    private String ItemName;

    public String getOrderSn() {
        return OrderSn;
    }

    public void setOrderSn(String orderSn) {
        OrderSn = orderSn;
    }

    public String getPayUrl() {
        return PayUrl;
    }

    public void setPayUrl(String payUrl) {
        PayUrl = payUrl;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
        AuthCode = authCode;
    }

    public String getPayload() {
        return Payload;
    }

    public void setPayload(String payload) {
        Payload = payload;
    }

    /**
     * Amount is a float, so a price such as 0.99 is held as the nearest binary value rather than
     * exactly; round or format it before comparing it or sending it on.
     */
    public float getAmount() {
        return Amount;
    }

    public void setAmount(float amount) {
        Amount = amount;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }
}
