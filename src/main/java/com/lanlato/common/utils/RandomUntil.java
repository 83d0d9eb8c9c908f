/*
 * Draws uniform random integers from one shared Random instance.
 */
package com.lanlato.common.utils;

import java.util.Random;

/**
 * 随机数
 */
public class RandomUntil {

    private static final Random sRandom = new Random();

    /**
     * [0, max) 中的随机整数，用作列表下标
     */
    public static int getNum(int max) {
        // max must be positive, or nextInt throws IllegalArgumentException.
        return sRandom.nextInt(max);
    }

    /**
     * [min, max] 中的随机整数，两端都包含
     */
    public static int getNum(int min, int max) {
        // Needs min <= max; e.g. min 3 and max 5 give 3 plus a value from 0 to 2.
        return min + sRandom.nextInt(max - min + 1);
    }
}
