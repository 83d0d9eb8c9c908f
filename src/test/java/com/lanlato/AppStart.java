package com.lanlato;

import android.app.Activity;
import android.content.Intent;

import com.lanlato.bajie.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn test -Dtest=AppStart): the backend replacement, the Application,
 * the launcher, and the texts of the screen it lands on. -Dlogin=PHONE logs that user in first.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("backend: " + TestApp.backend().baseUrl());
        String phone = System.getProperty("login");
        if (phone != null) {
            TestApp.login(phone);
        }
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent next = TestApp.nextStarted();
        System.out.println("launcher -> " + next.getComponent().getClassName());
        Activity screen = TestApp.open(next);
        TestApp.await(() -> true);
        System.out.println(TestApp.texts(screen.getWindow().getDecorView()));
    }
}
