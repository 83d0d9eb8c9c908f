package com.lanlato.main.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lanlato.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** Push: a message becomes a notification whose tap opens the app at its launcher. */
@RunWith(RobolectricTestRunner.class)
public class GeTuiIntentServiceTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void aMessageIsNotifiedAndItsTapOpensTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().initialize(app);
        byte[] payload = "您的借款申请已审核通过".getBytes(StandardCharsets.UTF_8);
        assertTrue(GTIntentService.deliver(app, new GTTransmitMessage("task-1", "msg-1", payload)));
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(GeTuiIntentService.class, started).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("您的借款申请已审核通过", shadowOf(notification).getContentText().toString());
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.lanlato.bajie.LauncherActivity", TestApp.nextStarted().getComponent().getClassName());
    }
}
