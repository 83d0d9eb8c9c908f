/*
 * Holds a parsed response: a message string, an integer code and a DataDTO payload, with plain
 * getters and setters at each level. DataDTO nests a V2DTO and a list of phone strings, and V2DTO
 * carries an integer version code, a version name and three type strings. Nothing here checks
 * values, so any field, list or nested object stays null when the source did not set it.
 */
package com.lanlato.bajie.bean;

import java.util.List;

public class VivoTypeRespon {

    private String msg;
    private Integer code;
    private DataDTO data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Payload nested under data; getV2 and getAuditorPhone return null until the matching setter
     * runs.
     */
    public static class DataDTO {

        private V2DTO v2;
        private List<String> auditorPhone;

        public V2DTO getV2() {
            return v2;
        }

        public void setV2(V2DTO v2) {
            this.v2 = v2;
        }

        public List<String> getAuditorPhone() {
            return auditorPhone;
        }

        public void setAuditorPhone(List<String> auditorPhone) {
            this.auditorPhone = auditorPhone;
        }

        /**
         * Leaf object inside DataDTO. Its field names match the static checkVersionCode,
         * xiaomiType, huaweiType and vivoType fields of CommonAppContext, though no code here
         * copies values across.
         */
        public static class V2DTO {

            private Integer checkVersionCode;
            private String checkVersionName;
            private String xiaomiType;
            private String huaweiType;
            private String vivoType;

            public Integer getCheckVersionCode() {
                return checkVersionCode;
            }

            public void setCheckVersionCode(Integer checkVersionCode) {
                this.checkVersionCode = checkVersionCode;
            }

            public String getCheckVersionName() {
                return checkVersionName;
            }

            public void setCheckVersionName(String checkVersionName) {
                this.checkVersionName = checkVersionName;
            }

            public String getXiaomiType() {
                return xiaomiType;
            }

            public void setXiaomiType(String xiaomiType) {
                this.xiaomiType = xiaomiType;
            }

            public String getHuaweiType() {
                return huaweiType;
            }

            public void setHuaweiType(String huaweiType) {
                this.huaweiType = huaweiType;
            }

            public String getVivoType() {
                return vivoType;
            }

            public void setVivoType(String vivoType) {
                this.vivoType = vivoType;
            }
        }
    }
}
