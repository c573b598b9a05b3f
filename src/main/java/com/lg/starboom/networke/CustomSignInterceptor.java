/*
 * Dynamic-parameter interceptor whose dynamic hook returns the incoming sorted parameter map
 * unchanged, adding or removing no entries.
 */
package com.lg.starboom.networke;

import com.zhouyou.http.interceptor.BaseDynamicInterceptor;

import java.util.TreeMap;

public class CustomSignInterceptor extends BaseDynamicInterceptor<CustomSignInterceptor> {
    @Override
    public TreeMap<String, String> dynamic(TreeMap<String, String> dynamicMap) {
        return dynamicMap;
    }
}
