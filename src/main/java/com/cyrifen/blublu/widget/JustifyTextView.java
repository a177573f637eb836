/*
 * Draws a TextView's text itself so that wrapped lines are justified. onDraw walks the platform
 * Layout's lines. A line that is not the last one and does not end in a newline has its characters
 * spread across the measured width. Other lines are drawn as they are from x = 0. Baselines start
 * at the text size and step by getLineHeight rather than coming from the layout.
 */
package com.cyrifen.blublu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

public class JustifyTextView extends AppCompatTextView {
    private int lineY = 0;
    private int measuredWidthValue = 0;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        measuredWidthValue = getMeasuredWidth();

        // Casts getText to String, so spanned text makes this throw ClassCastException.
        String text = (String) getText();

        lineY = 0;
        lineY += getTextSize();
        Layout layout = getLayout();

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String line = text.substring(lineStart, lineEnd);
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());

            // The final line is never stretched, even when it lacks a trailing newline.
            if (isWrappedLine(line) && i < layout.getLineCount() - 1) {
                drawJustifiedLine(canvas, lineStart, line, width);
            } else {
                canvas.drawText(line, 0, lineY, paint);
            }

            lineY += getLineHeight();
        }

    }

    private void drawJustifiedLine(Canvas canvas, int lineStart, String line,
                                   float width) {
        float x = 0;
        // draw indent
        if (hasIndent(lineStart, line)) {
            canvas.drawText("  ", x, lineY, getPaint());
            x += StaticLayout.getDesiredWidth("  ", getPaint());
            line = line.substring(2);
        }
        // draw justified line
        float interval = (measuredWidthValue - width) / line.length() - 0;
        for (int j = 0; j < line.length(); j++) {
            String sub = String.valueOf(line.charAt(j));
            float widthSub = StaticLayout.getDesiredWidth(sub, getPaint());
            canvas.drawText(sub, x, lineY, getPaint());
            // Each character advances by its own measured width plus the interval.
            x += widthSub + interval;
        }
    }

    private boolean hasIndent(int lineStart, String line) {
        // A line longer than 3 characters that starts with two spaces (char 32) counts as
        // indented. The two spaces are drawn unstretched before the rest is justified.
        return line.length() > 3 && line.charAt(0) == 32 && line.charAt(1) == 32;
    }

    private boolean isWrappedLine(String line) {
        // A line ending in '\n' closes a paragraph, so it stays left-aligned. An empty line is
        // also not justified.
        return line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }
}
