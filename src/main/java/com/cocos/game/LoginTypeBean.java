/*
 * Reply bean for getLoginType that adds the login type string to the result flag.
 */
package com.cocos.game;

public class LoginTypeBean extends ResultBean {
    String loginType;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
