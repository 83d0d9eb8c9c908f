/*
 * Tests the pure loan flow: PureContactPersonActivity collects two contacts, an apply screen
 * follows, an evaluation screen counts down, and the flow ends on a result screen. submitContacts
 * opens the form, types values into its editable fields in layout order, picks a relation for the
 * first two rows, then scrolls to commit and taps it. applyAndWait follows the apply and countdown
 * screens through to the last one. The SpUtil MODE value set beforehand decides whether the run
 * ends on ProductRecommendationActivity or on PureFalseFailureActivity.
 */
package com.lanlato.main.ui.activity.pure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.TestApp;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.main.R;
import com.lanlato.main.ui.activity.CreditInquiryActivity;
import com.lanlato.main.ui.activity.LargeLoanRecordActivity;
import com.lanlato.main.ui.activity.ProductRecommendationActivity;
import com.lanlato.main.ui.activity.superLoan.PureFalseFailureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The pure flow: contacts → loan amount and term → evaluation countdown → the match. */
@RunWith(RobolectricTestRunner.class)
public class PureContactPersonActivityTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** Types into the form's text fields, in order, one value each (null leaves a field empty). */
    private static void type(View view, String[] values, int[] next) {
        // Only focusable ed_text fields take a value; non-focusable ones are skipped without using
        // one up.
        if (view instanceof EditText && view.getId() == R.id.ed_text && ((EditText) view).isFocusable()) {
            if (next[0] < values.length && values[next[0]] != null) {
                ((EditText) view).setText(values[next[0]]);
            }
            // The index advances even for a null or missing value, so values line up with fields
            // by position: with {"a", null, "b"} the first and third fields are filled and the
            // second stays empty.
            next[0]++;
        } else if (view instanceof ViewGroup) {
            // Children are walked depth-first in order, so values fill fields top to bottom as
            // laid out.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                type(((ViewGroup) view).getChildAt(i), values, next);
            }
        }
    }

    /** The contacts form as the authentication screen opens it: both relations picked, the values typed, submitted. */
    private static Activity submitContacts(String... values) {
        // A bare activity serves as the caller; the form is then built from the intent
        // openActivity started.
        PureContactPersonActivity.openActivity(Robolectric.buildActivity(Activity.class).setup().get());
        Activity form = TestApp.open(TestApp.nextStarted());
        RecyclerView rows = form.findViewById(R.id.rv_view);
        // The one-element array carries the field index through the recursion.
        type(rows, values, new int[1]);
        TestApp.choose(rows.getChildAt(0), "与本人关系", "父母");
        TestApp.choose(rows.getChildAt(1), "与本人关系", "朋友");
        // The commit button is only found once the list has laid out its last row, hence the
        // scroll and the wait.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        TestApp.await(() -> form.findViewById(R.id.tv_commit) != null);
        TestApp.click(form.findViewById(R.id.tv_commit));
        return form;
    }

    /** Applies on the amount screen, lets the evaluation run out; the screen it ends on. */
    private static Activity applyAndWait(Activity contacts) {
        // A complete form has finished itself by the time the apply screen opens.
        assertTrue(contacts.isFinishing());
        Activity apply = TestApp.open(TestApp.nextStarted());
        TestApp.click(apply.findViewById(R.id.tv_commit));
        Activity countdown = TestApp.open(TestApp.nextStarted());
        // Three seconds of main-looper time run the countdown out, and the screen then finishes
        // and starts the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(countdown.isFinishing());
        return TestApp.open(TestApp.nextStarted());
    }

    @Test
    public void contactsLeadToTheMatchedAgency() {
        TestApp.login("13900470001");
        Activity match = applyAndWait(submitContacts("李四", "13900470011", "王五", "13900470012"));
        assertEquals(ProductRecommendationActivity.class, match.getClass());
        TextView name = match.findViewById(R.id.tv_product_name);
        // The product name loads asynchronously, so the test waits for text that isn't blank.
        TestApp.await(() -> name.length() > 0 && !"".equals(name.getText().toString().trim()));
        assertEquals("匹配助贷产品", ((TextView) match.findViewById(R.id.tv_pipei)).getText().toString());
        assertEquals("华信助贷", name.getText().toString());
        TestApp.click(match.findViewById(R.id.btn_allow));
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps polling nextStarted until a screen appears;
        // once one is held, the first clause stops any further poll.
        TestApp.await(() -> next[0] != null || (next[0] = TestApp.nextStarted()) != null);
        assertEquals(LargeLoanRecordActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void anIncompleteFormStaysAndTheProductModeEndsOnTheResult() {
        TestApp.login("13900470002");
        // Two values fill only the first contact, so the second stays empty and the form refuses.
        Activity form = submitContacts("李四", "13900470021");
        assertEquals("请填写完整信息", TestApp.toast());
        assertFalse(form.isFinishing());

        // With MODE set to product, the same flow ends on PureFalseFailureActivity instead of the
        // match.
        SpUtil.getInstance().setStringValue(SpUtil.MODE, "product");
        Activity result = applyAndWait(submitContacts("李四", "13900470021", "王五", "13900470022"));
        assertEquals(PureFalseFailureActivity.class, result.getClass());
        TestApp.click(result.findViewById(R.id.tv_commit));
        Intent[] next = new Intent[1];
        TestApp.await(() -> next[0] != null || (next[0] = TestApp.nextStarted()) != null);
        assertEquals(CreditInquiryActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
