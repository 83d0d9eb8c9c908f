/*
 * Bridges app objects and fastjson: request payloads become JSON request bodies, loosely typed
 * response data becomes beans or lists, and asset files are read in as text.
 */
package com.lanlato.common.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON 转换（fastjson）。接口返回的 data 可能是 JSONObject、JSONArray、字符串或数字
 */
public class JsonUtil {

    /**
     * Every request body built here is labelled as UTF-8 JSON.
     */
    private final static MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * 把 Map 或对象转成 JSON 请求体
     */
    public static RequestBody getRequestBody(Object obj) {
        return RequestBody.create(JSON_TYPE, JSON.toJSONString(obj));
    }

    /**
     * 接口返回的 data 转成实体类；data 是 JSON 字符串时直接解析
     */
    public static <T> T getJsonBean(Object obj, Class<T> cls) {
        // A String data value is already JSON text; serializing it again would wrap it in quotes,
        // so it is parsed as is.
        if (obj instanceof String) {
            return JSON.parseObject((String) obj, cls);
        }
        // Other values such as a JSONObject are written back to JSON text and parsed into cls,
        // e.g. {"id":1} becomes a cls instance whose id is 1.
        return JSON.parseObject(JSON.toJSONString(obj), cls);
    }

    /**
     * 接口返回的 data 转成实体类列表；data 是 JSON 字符串时直接解析
     */
    public static <T> List<T> getJsonArray(Object obj, Class<T> cls) {
        if (obj instanceof String) {
            return JSON.parseArray((String) obj, cls);
        }
        // Same round trip for arrays; a JSONArray of two objects yields a two-element list.
        return JSON.parseArray(JSON.toJSONString(obj), cls);
    }

    /**
     * 对象转 JSON 字符串，null 转成 "null"
     */
    public static String objectToJson(Object obj) {
        return JSON.toJSONString(obj);
    }

    /**
     * 列表转 JSON 数组字符串
     */
    public static String listToJson(List<?> list) {
        return JSON.toJSONString(list);
    }

    /**
     * 对象转 JSON 字符串
     */
    public static String GsonString(Object obj) {
        return JSON.toJSONString(obj);
    }

    /**
     * 实体类转 JSON 字符串
     */
    public static String getJavaBeanToString(Object bean) {
        return JSON.toJSONString(bean);
    }

    /**
     * JSON 字符串转实体类
     */
    public static <T> T jsonToObject(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    /**
     * JSON 字符串转 JSONObject
     */
    public static JSONObject getStrObject(String json) {
        return JSON.parseObject(json);
    }

    /**
     * 读取 assets 下的 JSON 文件，读取失败时返回已读到的内容
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks, so a multi-line file comes back as a single line of
                // text.
                builder.append(line);
            }
        } catch (IOException e) {
            // On a missing file or read error the text gathered so far is returned, an empty
            // string if nothing was read.
            e.printStackTrace();
        }
        return builder.toString();
    }
}
