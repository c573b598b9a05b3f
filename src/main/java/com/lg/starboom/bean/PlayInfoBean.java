/*
 * Gathers details tied to a purchase: an index, a token, the order number, the Google signature
 * and purchase data, a product id and a purchase token. Each field is independent and unchecked,
 * so strings start null and index starts at 0.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

public class PlayInfoBean implements Serializable {


    /**
     * No range is enforced, so negative or repeated indexes pass through unchanged.
     */
    private int index;
    private String token;
    private String OrderSn;
    private String GoogleSignature;
    private String GooglePurchase;

    private String ProductId ;
    private String PurchaseToken ;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOrderSn() {
        return OrderSn;
    }

    public void setOrderSn(String orderSn) {
        OrderSn = orderSn;
    }

    public String getGoogleSignature() {
        return GoogleSignature;
    }

    public void setGoogleSignature(String googleSignature) {
        GoogleSignature = googleSignature;
    }

    public String getGooglePurchase() {
        return GooglePurchase;
    }

    public void setGooglePurchase(String googlePurchase) {
        GooglePurchase = googlePurchase;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getPurchaseToken() {
        return PurchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        PurchaseToken = purchaseToken;
    }
}
