// Stand-in for the ad banner (an ad service is not rebuilt): a plain solid placeholder.
package com.langrui.app.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MainHeaderView extends TextView {
    public MainHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFE082);
        setTextColor(0xFF3E2723);
        setGravity(Gravity.CENTER);
        setText("广告");
    }
}
