/*
 * Builds a FaceID request signature: a plain-text string of key, expiry, current time and a random
 * number, with its HMAC-SHA1 digest prepended and the whole encoded in Base64.
 */
package com.lanlato.main.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 人脸识别(FaceID)接口的签名
 */
public class GenerateSign {

    private static final String HMAC_SHA1 = "HmacSHA1";

    /**
     * 原文为 a=apiKey&b=过期时间&c=当前时间&d=随机数，
     * 签名 = Base64(HMAC-SHA1(apiSecret, 原文) + 原文)
     *
     * @param currtime   当前时间，单位秒
     * @param expireTime 签名过期时间，单位秒
     */
    public static String appSign(String apiKey, String secret, long currtime, long expireTime) {
        try {
            int rdm = Math.abs(new Random().nextInt());
            // Locale.ROOT keeps the digits ASCII. For example, key k, expiry 1700, now 1600 and
            // random 42 give a=k&b=1700&c=1600&d=42.
            String plainText = String.format(Locale.ROOT, "a=%s&b=%d&c=%d&d=%d", apiKey, expireTime, currtime, rdm);
            byte[] plainBytes = plainText.getBytes(StandardCharsets.UTF_8);
            byte[] hmac = hmacSha1(secret.getBytes(StandardCharsets.UTF_8), plainBytes);
            // HMAC-SHA1 output is 20 bytes, so the result is 20 bytes of digest followed by the
            // plain-text bytes.
            byte[] signBytes = new byte[hmac.length + plainBytes.length];
            System.arraycopy(hmac, 0, signBytes, 0, hmac.length);
            System.arraycopy(plainBytes, 0, signBytes, hmac.length, plainBytes.length);
            return Base64.encodeToString(signBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a null secret, yields an empty string instead of throwing.
            return "";
        }
    }

    private static byte[] hmacSha1(byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance(HMAC_SHA1);
        mac.init(new SecretKeySpec(key, HMAC_SHA1));
        return mac.doFinal(data);
    }
}
