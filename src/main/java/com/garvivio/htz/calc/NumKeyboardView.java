/*
 * Builds its own display and twelve keys in code and collects up to three digits. 确定 hands the
 * number to the callback and clears the display. 删除 removes the last typed digit or, with nothing
 * typed, asks the callback to delete. setOnKeyListener must be called before any key is pressed.
 */
package com.garvivio.htz.calc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Number pad for rebound readings: the digits typed, 0-9, 删除 and 确定. */
public class NumKeyboardView extends LinearLayout {

    public interface KeyboardCallback {
        void onKeyInput(int value);

        void onKeyDelete();
    }

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "删除", "0", "确定"};
    private final TextView display;
    private KeyboardCallback callback;

    public NumKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        display = new TextView(context);
        display.setGravity(Gravity.CENTER);
        display.setTextSize(24);
        addView(display);
        LinearLayout row = null;
        // Every third key starts a new row, giving four rows of three, and each key has weight 1
        // so a row fills the width.
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            final Button key = new Button(context);
            key.setText(KEYS[i]);
            key.setOnClickListener(v -> press(key.getText().toString()));
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnKeyListener(KeyboardCallback callback) {
        this.callback = callback;
    }

    private void press(String key) {
        String typed = display.getText().toString();
        if ("删除".equals(key)) {
            if (typed.isEmpty()) {
                // This is reached only with an empty display, so the host removes its last stored
                // reading.
                callback.onKeyDelete();
            } else {
                display.setText(typed.substring(0, typed.length() - 1));
            }
        } else if ("确定".equals(key)) {
            if (!typed.isEmpty()) {
                display.setText("");
                // Only digit keys append, and at most three of them, so parseInt cannot fail; e.g.
                // pressing 3, 6, 确定 delivers 36.
                callback.onKeyInput(Integer.parseInt(typed));
            }
        } else if (typed.length() < 3) {
            display.setText(typed + key);
        }
    }
}
