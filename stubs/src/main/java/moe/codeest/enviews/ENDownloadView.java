/** Stand-in for the unserved ENViews library: only the members the app calls. */
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A loading indicator: a ring with a turning arc while started. */
public class ENDownloadView extends View {

    public static final int STATE_PRE = 0;
    public static final int STATE_DOWNLOADING = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mState = STATE_PRE;
    private float mAngle;

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public int getCurrentState() {
        return mState;
    }

    public void start() {
        mState = STATE_DOWNLOADING;
        invalidate();
    }

    public void reset() {
        mState = STATE_PRE;
        mAngle = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        mOval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        // Colours and stroke width are fixed here; the library's view reads them from its XML
        // attributes.
        mPaint.setColor(0x55FFFFFF);
        canvas.drawOval(mOval, mPaint);
        if (mState == STATE_DOWNLOADING) {
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawArc(mOval, mAngle, 90, false, mPaint);
            mAngle = (mAngle + 8) % 360;
            postInvalidateOnAnimation();
        }
    }
}
