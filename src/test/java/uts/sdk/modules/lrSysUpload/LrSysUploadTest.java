/*
 * Acts as the uni-app host for the lrSysUpload plug-in: each test puts a fresh activity into the
 * static UTSAndroid slot, calls an IndexKt entry point as JS would, then inspects the callbacks
 * and what the activity's shadow recorded. record() turns each callback into an append of its
 * first argument, so the shared list holds fail or success results followed by complete, in call
 * order.
 */
package uts.sdk.modules.lrSysUpload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garvivio.htz.calc.MainActivity;

import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** Plays the uni-app host: hands the plug-in a real activity and calls it as JS would. */
@RunWith(RobolectricTestRunner.class)
public class LrSysUploadTest {

    /**
     * Only args[0] is kept; a call with no arguments would throw here.
     */
    static UTSCallback record(List<Object> calls) {
        return new UTSCallback() {
            @Override
            public void invoke(Object... args) {
                calls.add(args[0]);
            }
        };
    }

    @Test
    public void filePermissionAnswersThroughCallbacks() {
        // UTSAndroid.activity is static, so each test sets its own host before calling the
        // plug-in.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UTSAndroid.setActivity(host);
        List<Object> calls = new ArrayList<>();
        CallbackObjJSONObject options = new CallbackObjJSONObject();
        options.setFail(record(calls));
        options.setComplete(record(calls));
        IndexKt.getFilePermissionByJs(options);
        // Without storage permission the plug-in answers fail with code -1, then complete carrying
        // that same message, exactly two calls, and asks the activity with request code 1.
        assertEquals(-1, ((FailObj) calls.get(0)).getResult().getCode().intValue());
        assertEquals(((FailObj) calls.get(0)).getResult().getMsg(), ((CompleteObj) calls.get(1)).getResult());
        assertEquals(2, calls.size());
        assertEquals(1, shadowOf(host).getLastRequestedPermission().requestCode);

        // Once MainActivity.STORAGE_PERMISSIONS are granted, the same options now reach success
        // with code 0 and then complete.
        shadowOf(host).grantPermissions(MainActivity.STORAGE_PERMISSIONS);
        calls.clear();
        options.setSuccess(record(calls));
        IndexKt.getFilePermissionByJs(options);
        assertEquals(0, ((SuccessObj) calls.get(0)).getResult().getCode().intValue());
        assertTrue(calls.get(1) instanceof CompleteObj);
    }

    @Test
    public void restartStartsLaunchActivityAndEndsProcess() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UTSAndroid.setActivity(host);
        IndexKt.restartAppByJs();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Masking with the two flags lets the started intent carry any other flags without failing
        // the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                started.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // ShadowProcess only records the kill of this process id, so the test survives to assert
        // it.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
