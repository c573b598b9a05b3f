/*
 * Copies two settings from the configuration bean, IsShowCompliancePopup and IsCheckTerms, into
 * MMKV device storage. configBeanLocal writes them only while the stored "OnePlay" value equals
 * "Nul". Once "OnePlay" holds anything else, later calls leave the stored copies untouched.
 */
package com.lg.starboom.Utils;

import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;

public class LocalStorageUtils {
    private static LocalStorageUtils localStorageUtils;

    public static LocalStorageUtils getInstance() {

        if (localStorageUtils == null) {
            localStorageUtils = new LocalStorageUtils();
        }
        return localStorageUtils;
    }

    //将参数进行缓存持久化
    public void configBeanLocal() {
        boolean firstPlay = MMKVUtils.getInstance().getDev("OnePlay").equals("Nul");
        if (firstPlay) {
            MMKVUtils.getInstance().setDev("IsShowCompliancePopup", GameConfig.getInstance().getConfigBean().getIsShowCompliancePopup());
            MMKVUtils.getInstance().setDev("IsCheckTerms", GameConfig.getInstance().getConfigBean().getIsCheckTerms());
        }
    }

}
