/*
 * Covers the settings screen and the screens it reaches, against the test backend. settings logs
 * in and puts the backend's profile into SaveMessage, as login would, before building
 * SettingActivity. profile reads the backend's copy again, so tests can check what was stored.
 * Screens started for a result are opened from the recorded intent, and their result is handed
 * back by hand with receiveResult. pickPicture stands in for the picture picker, and confirmExit
 * drives the confirm dialog behind log-out and account cancellation.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanlato.TestApp;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.dialog.DiscountDialog;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Settings: nickname, avatar, feedback, push switch, log out and cancel the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** The profile the backend keeps for the logged-in user. */
    private static UserInfoBean profile() {
        // getUserInfo's answer is parsed into UserInfoBean, so its field names must match that
        // bean.
        return JSON.parseObject(TestApp.call(cb -> MainHttpUtils.getUserInfo("userInfo", cb)), UserInfoBean.class);
    }

    /** Logged in, with the profile loaded as the login screens load it. */
    private static SettingActivity settings(String phone) {
        TestApp.login(phone);
        SaveMessage.setBean(profile());
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Answers the picture picker the screen opened with a small picture file. */
    private static void pickPicture(Activity screen) throws Exception {
        // Takes the screen's next start-for-result and writes a three-byte file to the cache
        // directory. It then replies RESULT_OK with a PictureBean of its path and file Uri under
        // PICTURE_RESULT.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File picture = new File(screen.getCacheDir(), "picture.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Intent data = new Intent().putExtra(PictureSelector.PICTURE_RESULT, new PictureBean(picture.getPath(), Uri.fromFile(picture)));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void aNewNicknameIsSavedAndShown() {
        SettingActivity screen = settings("13912000021");
        TestApp.click(screen.findViewById(R.id.rl_nickname));
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        // The nickname screen runs from the exact intent settings started, so its result answers
        // that same request.
        ChangeNickNameActivity nickname = TestApp.open(edit.intent);
        ((EditText) nickname.findViewById(R.id.et_name)).setText("小蓝");
        TestApp.click(nickname.findViewById(R.id.tv_sure));
        TestApp.await(nickname::isFinishing);
        assertEquals("修改成功", TestApp.toast());
        // The reply carries the nickname screen's own code and intent; without this delivery
        // settings would not update the shown name.
        shadowOf(screen).receiveResult(edit.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("小蓝", ((TextView) screen.findViewById(R.id.iv_name)).getText().toString());
        // The backend's profile holds the new name too, not only the screen.
        assertEquals("小蓝", profile().getNickname());
    }

    @Test
    public void aBlankNicknameIsNotSent() {
        TestApp.login("13912000022");
        // Only spaces count as blank. The toast comes at once and the screen stays open, so
        // nothing was sent.
        ChangeNickNameActivity nickname = Robolectric.buildActivity(ChangeNickNameActivity.class).setup().get();
        ((EditText) nickname.findViewById(R.id.et_name)).setText("   ");
        TestApp.click(nickname.findViewById(R.id.tv_sure));
        assertEquals("还未输入昵称", TestApp.toast());
        assertFalse(nickname.isFinishing());
    }

    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        SettingActivity screen = settings("13912000023");
        TestApp.click(screen.findViewById(R.id.rl_avatar));
        pickPicture(screen);
        // The upload is done once the backend's avatar is an http address rather than empty or
        // local.
        TestApp.await(() -> profile().getAvatar().startsWith("http"));
    }

    @Test
    public void feedbackNeedsTextAndAContactAndSendsItsPictures() throws Exception {
        TestApp.login("13912000024");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Feedback checks content before contact: no text gives the first toast, text without
        // contact the second.
        TestApp.click(feedback.findViewById(R.id.tv_commit));
        assertEquals("请输入反馈内容", TestApp.toast());
        ((EditText) feedback.findViewById(R.id.tv_edit)).setText("很好用");
        // The counter is text length over the 200 limit; 很好用 has three characters, hence 3/200.
        assertEquals("3/200", ((TextView) feedback.findViewById(R.id.tv_number)).getText().toString());
        TestApp.click(feedback.findViewById(R.id.tv_commit));
        assertEquals("请输入联系方式", TestApp.toast());
        // Tapping the first row's image slot opens the picker that pickPicture answers.
        TestApp.click(((RecyclerView) feedback.findViewById(R.id.rv_view)).getChildAt(0).findViewById(R.id.tv_img));
        pickPicture(feedback);
        // This waits until a dialog has been shown and closed again, which marks the picture step
        // as ended.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13912000024");
        TestApp.click(feedback.findViewById(R.id.tv_commit));
        TestApp.await(feedback::isFinishing);
        assertEquals("感谢您的反馈", TestApp.toast());
    }

    @Test
    public void thePushSwitchStopsAndRestartsMessages() {
        SettingActivity screen = settings("13912000025");
        // Each tap flips the switch. Off stores the string "false" under GT_RECOMMEND and on
        // stores "true", with a toast for each.
        TestApp.click(screen.findViewById(R.id.geTui_iv));
        assertEquals("定向推送关闭", TestApp.toast());
        assertEquals("false", SpUtil.getInstance().getStringValue(SpUtil.GT_RECOMMEND));
        TestApp.click(screen.findViewById(R.id.geTui_iv));
        assertEquals("定向推送开启", TestApp.toast());
        assertEquals("true", SpUtil.getInstance().getStringValue(SpUtil.GT_RECOMMEND));
    }

    /** Confirms the dialog the tapped row opened; waits until the stored login is gone. */
    private static void confirmExit(SettingActivity screen, int row) {
        TestApp.click(screen.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestApp.click(((DiscountDialog) dialog).tvDetermine);
        // An empty stored token is the sign that the exit request has finished.
        TestApp.await(() -> SpUtil.getInstance().getStringValue(SpUtil.TOKEN).isEmpty());
        // Both exits, quit and cancel, end on the login screen.
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void logOutKeepsTheAccountAndCancellingRemovesIt() {
        // Quitting keeps the account, so logging in again gives a user who is not new. Cancelling
        // via tv_logout and logging in with the same phone gives a new user.
        confirmExit(settings("13912000026"), R.id.tv_quit);
        SettingActivity again = settings("13912000026");
        assertFalse(SaveMessage.getBean().isNewUser());
        confirmExit(again, R.id.tv_logout);
        TestApp.login("13912000026");
        assertTrue(profile().isNewUser());
    }
}
