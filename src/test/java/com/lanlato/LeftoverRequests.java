package com.lanlato;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this before it sets up each test's Application (it is listed in
 * META-INF/services), and runs the main looper while it does so: the last test's requests still
 * on their way would answer there, into screens that are gone and with no Application yet. They
 * are cancelled and their answers dropped first.
 */
public final class LeftoverRequests implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        TestApp.dropRequests();
    }
}
