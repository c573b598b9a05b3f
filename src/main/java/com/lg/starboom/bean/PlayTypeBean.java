/*
 * Mirrors the getPayList reply: the Code and Message envelope, with Data holding the switch, the
 * notify URL and the list of payment channel codes. GameConfig parses the reply body into it once
 * the config fetch has succeeded and returns it from getPlayTypeBean.
 */
package com.lg.starboom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getPayList: the whole envelope, with the third-party payment channels in Data.
 */
public class PlayTypeBean implements Serializable {

    /**
     * Code : 0
     * Message :
     * Data : {"ThirdPySw":1,"ThirdPyNotifyUrl":"","ThirdPyCfg":[{"Code":"mc"}]}
     */

    private int Code;
    private String Message;
    /**
     * Null when the reply has no Data object.
     */
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    /**
     * The Data section, Serializable like its parent so the whole tree can be serialized.
     */
    public static class DataBean implements Serializable {
        /**
         * ThirdPySw : 1
         * ThirdPyNotifyUrl :
         * ThirdPyCfg : [{"Code":"mc"}]
         */

        private int ThirdPySw;
        private String ThirdPyNotifyUrl;
        /**
         * Each entry carries one channel code; the list is null when the key is missing.
         */
        private List<ThirdPyCfgBean> ThirdPyCfg;

        public int getThirdPySw() {
            return ThirdPySw;
        }

        public void setThirdPySw(int thirdPySw) {
            ThirdPySw = thirdPySw;
        }

        public String getThirdPyNotifyUrl() {
            return ThirdPyNotifyUrl;
        }

        public void setThirdPyNotifyUrl(String thirdPyNotifyUrl) {
            ThirdPyNotifyUrl = thirdPyNotifyUrl;
        }

        public List<ThirdPyCfgBean> getThirdPyCfg() {
            return ThirdPyCfg;
        }

        public void setThirdPyCfg(List<ThirdPyCfgBean> thirdPyCfg) {
            ThirdPyCfg = thirdPyCfg;
        }

        /**
         * A single channel entry holding only its Code.
         */
        public static class ThirdPyCfgBean implements Serializable {
            /**
             * Code : mc / gp / ig / mol
             */

            private String Code;

            public String getCode() {
                return Code;
            }

            public void setCode(String code) {
                Code = code;
            }
        }
    }
}
