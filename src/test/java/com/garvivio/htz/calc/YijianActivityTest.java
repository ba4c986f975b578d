/*
 * Robolectric tests of the feedback screen, which reach it the way the app does: start() launches
 * MainActivity through MainActivityTest.start, lets YijianActivity.start fire its intent, then
 * builds the screen from that captured intent. submit() fills the phone and info fields, clicks
 * the button labelled "提交" through MainActivityTest.click and returns the latest toast, so every
 * check reads the screen's answer from a toast. One test covers input checks and both ways out;
 * the other posts through TestServer.
 */
package com.garvivio.htz.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The feedback screen, started by YijianActivity.start. */
@RunWith(RobolectricTestRunner.class)
public class YijianActivityTest {

    static YijianActivity start() throws Exception {
        MainActivity main = MainActivityTest.start();
        YijianActivity.start(main);
        // Taking the intent from main's shadow gives the screen whatever extras
        // YijianActivity.start put in; setup() runs it through create, start and resume before
        // fields are touched.
        return Robolectric.buildActivity(YijianActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static String submit(YijianActivity activity, String phone, String info) {
        activity.phone.setText(phone);
        activity.info.setText(info);
        MainActivityTest.click(activity.getWindow().getDecorView(), "提交");
        // A submit that shows no toast returns the previous one, which is why the posting test
        // resets ShadowToast between submits.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void invalidInputIsRefused() throws Exception {
        YijianActivity activity = start();
        // Blank "  " counts as missing, and the limits are exclusive of overflow: 51 digits exceed
        // 50 and 251 characters exceed 250.
        assertEquals("请输入您的电话或邮箱", submit(activity, "  ", "问题"));
        assertEquals("电话或邮箱不能超过50个字符", submit(activity, "1".repeat(51), "问题"));
        assertEquals("请输入您的意见或问题", submit(activity, "13800000000", ""));
        assertEquals("意见或问题不能超过250个字符", submit(activity, "13800000000", "问".repeat(251)));
        // None of the four refusals closes the screen.
        assertFalse(activity.isFinishing());
        MainActivityTest.click(activity.getWindow().getDecorView(), "退出");
        assertTrue(activity.isFinishing());
        YijianActivity other = start();
        // The toolbar's home item finishes the screen just as the "退出" button does.
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }

    @Test
    public void submitPostsFeedback() throws Exception {
        YijianActivity activity = start();
        try (TestServer server = new TestServer()) {
            // Only when server.own() holds are the status and recorded requests used, so the 500
            // failure path and the body check run just then.
            if (server.own()) {
                server.status = 500;
                submit(activity, "13800000000", "回弹值 偏低");
                // Submission returns before the reply, so waitFor polls until a toast exists.
                TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
                assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
                assertFalse(activity.isFinishing());
                server.status = 200;
                // Clearing both makes get(0) and the next wait see only the second submit.
                server.requests.clear();
                ShadowToast.reset();
            }
            submit(activity, "13800000000", "回弹值 偏低");
            TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
            if (server.own()) {
                // The body is form-encoded UTF-8 of the info text, with the space sent as "+".
                assertEquals("phone=13800000000&info=%E5%9B%9E%E5%BC%B9%E5%80%BC+%E5%81%8F%E4%BD%8E", server.requests.get(0));
            }
        }
    }
}
