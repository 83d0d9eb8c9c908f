/*
 * Holds one shared string constant, the key "flash_test".
 */
package com.lanlato.bajie.http;

public class AppHttpConstants {
    public static final String FLASHTEST="flash_test";

}
