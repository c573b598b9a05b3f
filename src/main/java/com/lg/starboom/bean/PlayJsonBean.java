/*
 * Holds the package name, product id and purchase token that make up the order check request body,
 * each set through its own setter before the request is sent.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * Body of the order check request.
 */
public class PlayJsonBean implements Serializable {

    private String packageName;
    private String productId;
    private String purchaseToken;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
