/*
 * Tests FeedbackActivity's send button: with both fields filled, it submits and closes; with
 * either field empty, it shows a toast and stays open.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Sending feedback: content and contact are both required. */
public class FeedbackActivityTest extends AppTestCase {

    /**
     * Fills both fields before the single click, so each test case sets the two values together.
     */
    private static void send(FeedbackActivity feedback, String content, String contact) {
        ((EditText) feedback.findViewById(R.id.feedbackEdit)).setText(content);
        ((EditText) feedback.findViewById(R.id.contactEdit)).setText(contact);
        feedback.findViewById(R.id.nextBtn).performClick();
    }

    @Test
    public void feedbackIsSent() {
        newUser("反馈者");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        send(feedback, "视频加载太慢", "qq 12345");
        waitFor("the answer", feedback::isFinishing);
        assertEquals("提交成功", lastToast());
    }

    @Test
    public void contentAndContactAreBothRequired() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        send(feedback, "", "qq 12345");
        assertEquals("请输入您宝贵的意见和建议", lastToast());
        send(feedback, "视频加载太慢", "");
        assertEquals("请输入您的联系方式", lastToast());
        // Gives any delayed close time to run before checking that the screen is still open.
        idleFor(500);
        assertFalse(feedback.isFinishing());
    }
}
