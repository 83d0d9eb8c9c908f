/*
 * Subclasses the GeTui SDK PushService without adding or overriding anything.
 */
package com.lanlato.main.ui.service;

public class PushService extends com.igexin.sdk.PushService {
}
