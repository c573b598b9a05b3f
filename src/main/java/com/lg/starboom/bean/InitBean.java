/*
 * Serializable pair of init parameters with plain accessors: a country code and an int sandbox
 * flag that stays 0 unless set.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * 初始化参数
 */
public class InitBean implements Serializable {
    //国家代码 如果属性为空穿null
    private String countryIso;
    //是否是审核
    private int isSandbox;


    public String getCountryIso() {
        return countryIso;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public int getIsSandbox() {
        return isSandbox;
    }

    public void setIsSandbox(int isSandbox) {
        this.isSandbox = isSandbox;
    }
}
