/*
 * Holds one parsed server response: the status code, its message and the raw data payload, which
 * callers convert with JsonUtil.getJsonBean or getJsonArray.
 */
package com.lanlato.common.http;

/**
 * 服务器统一返回结构 {"code":..,"msg":..,"data":..}，data 保持解析后的原样（JSONObject、JSONArray、字符串或数字）
 */
public class JsonBean {

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
