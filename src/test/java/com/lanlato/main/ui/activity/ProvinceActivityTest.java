/*
 * Walks the two-step city picker. ProvinceActivity starts CityActivity for a result, and giveBack
 * hands each finished screen's result to the screen that started it: city to province, then
 * province to the caller. Opened from the home fragment's location label, the pick is stored
 * locally and on the backend; opened plainly, it is only returned in the result intent.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlato.TestApp;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing the city, province first, from the home screen's city label. */
@RunWith(RobolectricTestRunner.class)
public class ProvinceActivityTest {

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.login("13800001001");
    }

    /** Taps the row showing this name once the list has loaded. */
    private void pick(Activity screen, String name) {
        TextView[] row = new TextView[1];
        // The one-element array holds the row found inside the polling lambda, which cannot assign
        // a plain local.
        TestApp.await(() -> (row[0] = TestApp.find(screen.getWindow().getDecorView(), name)) != null);
        TestApp.click(row[0]);
    }

    /** Delivers the result a finished screen set to the screen that started it. */
    private void giveBack(Activity from, Activity to, Intent request) {
        assertEquals(Activity.RESULT_OK, shadowOf(from).getResultCode());
        // Results are not delivered on their own here, so this asserts RESULT_OK and passes the
        // finished screen's result intent to its starter.
        shadowOf(to).receiveResult(request, Activity.RESULT_OK, shadowOf(from).getResultIntent());
    }

    @Test
    public void aCityPickedFromHomeIsStoredAndShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.await(() -> main.getSupportFragmentManager().findFragmentByTag("home") != null);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        TestApp.click(home.getView().findViewById(R.id.location));
        Intent toProvince = TestApp.started();
        ProvinceActivity province = TestApp.open(toProvince);
        pick(province, "广东省");
        Intent toCity = TestApp.started();
        // The chosen province reaches the city screen as the int extra "province", which is 44 for
        // this pick.
        assertEquals(44, toCity.getIntExtra("province", 0));
        CityActivity city = TestApp.open(toCity);
        pick(city, "深圳");
        TestApp.await(city::isFinishing);
        giveBack(city, province, toCity);
        // Results are given back innermost first, in the order the screens finished.
        giveBack(province, main, toProvince);
        assertEquals("深圳", ((TextView) home.getView().findViewById(R.id.location_name)).getText().toString());
        // The pick is saved both under the "城市" key and as the backend's position city.
        assertEquals("深圳", SpUtil.getInstance().getStringValue("城市"));
        assertEquals("\"深圳\"", TestApp.call(MainHttpUtils::getPositionCity));
    }

    @Test
    public void withoutTheHomeFlagThePickIsOnlyReturned() {
        ProvinceActivity province = TestApp.open(new Intent(TestApp.host(), ProvinceActivity.class));
        pick(province, "广东省");
        Intent toCity = TestApp.started();
        CityActivity city = TestApp.open(toCity);
        pick(city, "广州");
        giveBack(city, province, toCity);
        Intent result = shadowOf(province).getResultIntent();
        assertEquals("广州", result.getStringExtra("province"));
        // The province screen passes the city's name and id on under the province keys.
        assertEquals("4401", result.getStringExtra("provinceId"));
        // Without the home flag the pick is not sent to the backend.
        assertNotEquals("\"广州\"", TestApp.call(MainHttpUtils::getPositionCity));
    }
}
