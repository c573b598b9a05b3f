/*
 * Purchase reply bean: the inherited result flag plus the order number and item code echoed from
 * the submitted order.
 */
package com.cocos.game;

public class PlayGameBean extends ResultBean {
    public String getGameOrderSn() {
        return GameOrderSn;
    }

    public void setGameOrderSn(String gameOrderSn) {
        GameOrderSn = gameOrderSn;
    }

    public String GameOrderSn;

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String ItemCode;
}
