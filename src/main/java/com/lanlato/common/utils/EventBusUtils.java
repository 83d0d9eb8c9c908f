/*
 * Wraps the default EventBus so subscribers can register and unregister idempotently and any
 * object can be posted.
 */
package com.lanlato.common.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册、注销和发送事件，全部走默认实例。
 */
public class EventBusUtils {

    // 已注册的订阅者不再重复注册
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // The check turns unregistering a subscriber that was never registered into a no-op.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
