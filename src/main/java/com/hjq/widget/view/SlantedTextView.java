/*
 * Draws a diagonal ribbon over the top-right corner. onDraw builds a four-sided band whose width
 * is a third of the smaller side, fills it, then draws the text rotated 45 degrees and centred on
 * the band. setText only stores the text and invalidates; the colours and the 12sp text size are
 * fixed in the constructor.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Corner ribbon: a coloured band across the top-right corner with its text along the band.
 */
public final class SlantedTextView extends View {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused across draws and reset at the start of each onDraw, so no path is allocated per
     * frame.
     */
    private final Path mPath = new Path();
    private String mText = "";

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint.setColor(Color.parseColor("#FFFF4081"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity turns 12 into 12sp, so the size follows the user's font scale.
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        // Null becomes empty, so drawText never receives null.
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Example: a 90×60 view gives band 20, so the band runs from x 50..70 on the top edge to y
        // 20..40 on the right edge.
        float band = Math.min(w, h) / 3f;
        mPath.reset();
        mPath.moveTo(w - 2 * band, 0);
        mPath.lineTo(w - band, 0);
        mPath.lineTo(w, band);
        mPath.lineTo(w, 2 * band);
        mPath.close();
        canvas.drawPath(mPath, mBackgroundPaint);
        // save and restore keep the rotation from affecting later drawing on the same canvas.
        canvas.save();
        // The band's centre line runs from (w - 1.5 band, 0) to (w, 1.5 band).
        float cx = w - 0.75f * band;
        // Together with cx this is the midpoint of that centre line; in the 90×60 example it is
        // (75, 15).
        float cy = 0.75f * band;
        canvas.rotate(45, cx, cy);
        // Subtracting half of descent plus ascent moves the baseline so the glyphs centre
        // vertically on cy.
        canvas.drawText(mText, cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        canvas.restore();
    }
}
