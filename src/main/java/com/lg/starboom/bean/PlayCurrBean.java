package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * Data of the Google payment callback reply.
 */
public class PlayCurrBean implements Serializable {

    /**
     * Amount : 1.99
     */

    private String Amount;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }
}
