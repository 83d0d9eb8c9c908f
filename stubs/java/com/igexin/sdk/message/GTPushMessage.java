// Stand-in: Getui push SDK: no push server; messages are handed in through GTIntentService.deliver.
package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * 个推消息的公共部分。appid、包名和 clientid 由投递方填入。
 */
public class GTPushMessage implements Serializable {

    private String appid = "";
    private String pkgName;
    private String clientId;

    public String getAppid() {
        return appid;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * 投递时填入本应用的包名和 clientid。
     */
    public void fill(String pkgName, String clientId) {
        this.pkgName = pkgName;
        this.clientId = clientId;
    }
}
