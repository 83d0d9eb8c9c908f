/*
 * Pairs an integer event code with an untyped payload for posting through EventBus; subscribers
 * switch on code and cast object.
 */
package com.lanlato.common.bean;

/**
 * EventBus 消息：code 区分事件类型，object 携带事件数据。
 */
public class EventBusMessage {
    public int code;
    public Object object;

    public EventBusMessage(Object object, int code) {
        this.object = object;
        this.code = code;
    }

    public static EventBusMessage getInstance(Object object, int code) {
        return new EventBusMessage(object, code);
    }
}
