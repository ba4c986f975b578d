/*
 * Robolectric tests that drive the calculator screen through its widgets. start launches whatever
 * the launcher intent names, click finds buttons by label, key types readings on the number pad,
 * and pick opens a picker row and chooses a dialog item. Expected strengths follow from READINGS,
 * whose middle ten average 34.7, traced through the CalcUtil and Formula arithmetic. Tests share
 * one database and cache, so startWithCurve undoes its own insert.
 */
package com.garvivio.htz.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import lib.common.app.core.DataCache;
import lib.common.app.core.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The calculator screen, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Sorted, these are 30 30 31 32 32 33 34 34 35 36 36 37 38 39 40 41; dropping three from each
     * end leaves 32..38, which sum to 347.
     */
    static final int[] READINGS = {30, 32, 34, 36, 38, 40, 31, 33, 35, 37, 39, 41, 30, 32, 34, 36};

    /** Starts the activity that the manifest's launcher intent names. */
    static MainActivity start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolving the class from the manifest keeps the test on the real entry point rather than
        // a class it names.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(type, launch).setup().get();
    }

    /** Starts the calculator with a regional curve of this code first in the DB's list. */
    static MainActivity startWithCurve(String code) throws Exception {
        // Row 9 takes qx_index 0, uses the code as both name and code, and carries the 2011
        // curve's A, B and C.
        DbHelper.getInstance().getWritableDatabase().execSQL("INSERT INTO hty_cqqx VALUES"
                + " (9, ?, ?, '', '', 1, 0, 0.034488, 1.94, -0.0173, 1, 60, 10, 6, 0, 0, 0, 0)", new Object[] {code, code});
        // The cache is cleared before start so the curve list is reread with row 9, and again
        // after the delete so later starts don't see it.
        DataCache.cache.clear();
        MainActivity activity = start();
        DbHelper.getInstance().getWritableDatabase().delete("hty_cqqx", "id = 9", null);
        DataCache.cache.clear();
        return activity;
    }

    /** Clicks the button with this text below the view. */
    static void click(View root, String text) {
        // Searches depth first and clicks every matching button, not just the first one.
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    static void key(MainActivity activity, int... readings) {
        for (int reading : readings) {
            for (char c : String.valueOf(reading).toCharArray()) {
                click(activity.keyboardView, String.valueOf(c));
            }
            // Each reading is typed digit by digit and then confirmed, one reading per pass of the
            // loop.
            click(activity.keyboardView, "确定");
        }
    }

    static void pick(View row, int index) {
        // The row must answer a click with an AlertDialog list, and index counts from 0.
        row.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(index);
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void startsFromLauncherWithDefaults() throws Exception {
        MainActivity activity = start();
        assertEquals("全国统一测强曲线", activity.jcyjLayout.getXLName());
        assertEquals("侧面", activity.jcmLayout.getXLName());
        assertEquals("0°", activity.jcjdLayout.getXLName());
        assertEquals("非泵送", activity.bsfsLayout.getXLName());
        assertEquals("0.00", text(activity.thsdEditText));
        for (TextView field : new TextView[] {activity.pjz, activity.zdz, activity.zxz, activity.qdz}) {
            assertEquals("--", text(field));
        }
        android.widget.Toolbar toolbar = activity.findViewById(R.id.Toolbar);
        assertEquals("关于", toolbar.getMenu().findItem(R.id.menu_about).getTitle().toString());
        assertEquals(View.VISIBLE, activity.headerView.getVisibility());
    }

    @Test
    public void readingsGiveStrength() throws Exception {
        MainActivity activity = start();
        click(activity.bottomLayout, "输入");
        assertEquals(View.VISIBLE, activity.keyBoardLayout.getVisibility());
        key(activity, READINGS);
        // A seventeenth reading leaves count at 16 and values[15] at 36, so it is not stored.
        key(activity, 50);
        assertEquals(16, activity.chartView.count);
        assertEquals(36, activity.chartView.values[15]);
        // 31.3 equals Formula.lookup(34.7, 0), which is 0.025·34.7^2.0108 ≈ 31.28.
        assertEquals("34.7", text(activity.pjz));
        assertEquals("38", text(activity.zdz));
        assertEquals("32", text(activity.zxz));
        assertEquals("31.3MPa", text(activity.qdz));
        // With the display empty, 删除 reaches onKeyDelete, which removes the last stored reading.
        click(activity.keyboardView, "删除");
        assertEquals(15, activity.chartView.count);
        assertNull(activity.calcState.intValues[15]);
        click(activity.keyBoardLayout, "完成");
        assertEquals(View.GONE, activity.keyBoardLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.bottomLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.headerView.getVisibility());
    }

    @Test
    public void pumpedCurveForcesPumpingAndRecalculates() throws Exception {
        MainActivity activity = start();
        key(activity, READINGS);
        // Index 1 is the pumped 2011 curve, whose row fixes bsfs; its 33.6 is 0.034488·34.7^1.94.
        pick(activity.jcyjLayout, 1);
        assertEquals("泵送", activity.bsfsLayout.getXLName());
        assertFalse(activity.bsfsLayout.isClickable());
        assertEquals("33.6MPa", text(activity.qdz));
        pick(activity.jcyjLayout, 2);
        assertEquals("非泵送", activity.bsfsLayout.getXLName());
        assertTrue(activity.bsfsLayout.isClickable());
        pick(activity.bsfsLayout, 1);
        // The 2001 curve gives 31.3 here, and CalcUtil.correct at depth 0 adds 4.5 for 35.8.
        assertEquals("35.8MPa", text(activity.qdz));
        pick(activity.jcjdLayout, 0);
        pick(activity.jcmLayout, 2);
        // Row 0 turns 34.7 into 30.2, jcm 2 lowers that to 28.2, the 2001 law gives 20.6, and the
        // pumped correction gives 25.1.
        assertEquals("25.1MPa", text(activity.qdz));
        click(activity.bottomLayout, "重置");
        key(activity, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15);
        // Sixteen readings of 15 give a strength below fcuMin 10, which is shown as the bound.
        assertEquals("<10.0", text(activity.qdz));
    }

    @Test
    public void decimalReadingsGiveStats() throws Exception {
        MainActivity activity = start();
        activity.calcState.useDoubles = true;
        activity.calcState.doubleValues = new Double[16];
        for (int i = 0; i < 16; i++) {
            activity.calcState.doubleValues[i] = READINGS[i] + 0.5;
        }
        // Each reading gains 0.5, so the kept ten average 35.2 and span 32.5..38.5.
        activity.computeStats(activity.calcState);
        assertEquals("35.2", text(activity.pjz));
        assertEquals("38.5", text(activity.zdz));
        assertEquals("32.5", text(activity.zxz));
    }

    @Test
    @Config(qualifiers = "de")
    public void commaDecimalLocaleKeepsStrength() throws Exception {
        MainActivity activity = startWithCurve("0851");
        key(activity, READINGS);
        assertEquals("32.3MPa", text(activity.qdz));
        // The de locale writes decimals with a comma, yet the seeded curve still shows 31.3 as it
        // does in the default locale.
        activity = start();
        key(activity, READINGS);
        assertEquals("31.3MPa", text(activity.qdz));
    }

    @Test
    public void regionalCodeAdjustsDeepCarbonation() throws Exception {
        MainActivity activity = startWithCurve("20,006");
        key(activity, READINGS);
        pick(activity.thsdEditText, 24);
        assertEquals("25.7MPa", text(activity.qdz));
    }

    @Test
    public void depthPickerAndFilter() throws Exception {
        MainActivity activity = start();
        key(activity, READINGS);
        // Index 4 is depth 1.00, and 31.28·10^(-0.0358) ≈ 28.8.
        pick(activity.thsdEditText, 4);
        assertEquals("1.00", text(activity.thsdEditText));
        assertEquals("28.8MPa", text(activity.qdz));
        activity.thsdEditText.setText("");
        // The depth filter drops a lone 9 but keeps 6.
        activity.thsdEditText.getEditableText().append("9");
        assertEquals("", text(activity.thsdEditText));
        activity.thsdEditText.getEditableText().append("6");
        assertEquals("6", text(activity.thsdEditText));
    }

    @Test
    public void resetClearsReadings() throws Exception {
        MainActivity activity = start();
        key(activity, READINGS);
        click(activity.bottomLayout, "重置");
        assertEquals(0, activity.chartView.count);
        assertNull(activity.calcState.intValues[0]);
        for (TextView field : new TextView[] {activity.pjz, activity.zdz, activity.zxz, activity.qdz}) {
            assertEquals("--", text(field));
        }
    }

    @Test
    public void choicesAreRestored() throws Exception {
        MainActivity activity = start();
        pick(activity.jcyjLayout, 2);
        pick(activity.jcmLayout, 0);
        pick(activity.jcjdLayout, 1);
        pick(activity.bsfsLayout, 1);
        pick(activity.thsdEditText, 6);
        // A fresh instance shows the five earlier choices, so they outlive the activity.
        MainActivity again = start();
        assertEquals("全国统一测强曲线(2001)", again.jcyjLayout.getXLName());
        assertEquals("表面", again.jcmLayout.getXLName());
        assertEquals("60°", again.jcjdLayout.getXLName());
        assertEquals("泵送", again.bsfsLayout.getXLName());
        assertEquals("1.50", text(again.thsdEditText));
    }
}
