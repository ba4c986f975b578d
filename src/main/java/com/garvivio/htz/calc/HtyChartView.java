/*
 * Draws one bar for each reading in values[0..count), which its owner fills before a redraw.
 */
package com.garvivio.htz.calc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Bar chart of the readings keyed in so far. */
public class HtyChartView extends View {
    public int[] values = new int[16];
    public int count;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HtyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1565C0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Slots follow the array's length of 16, not count, so bars keep one width while readings
        // are added.
        float slot = getWidth() / (float) values.length;
        for (int i = 0; i < count; i++) {
            // Heights scale 0..60 to the full view and larger values are capped at 60, so a
            // reading of 30 fills half the height.
            float top = getHeight() * (1 - Math.min(values[i], 60) / 60f);
            canvas.drawRect(i * slot + 2, top, (i + 1) * slot - 2, getHeight(), paint);
        }
    }
}
