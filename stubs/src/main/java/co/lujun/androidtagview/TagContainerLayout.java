/** Stand-in for the unserved AndroidTagView library: only the members the app calls. */
package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Lays its tags out left to right, wrapping onto new lines. */
public class TagContainerLayout extends ViewGroup {

    private final int mSpacing;
    private TagView.OnTagClickListener mListener;

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tag and line spacing is fixed at 8dp here, and the XML attributes go only to ViewGroup,
        // unlike the AndroidTagView library, whose TagContainerLayout reads its own attributes for
        // horizontal and vertical intervals, colors, border and tag styling.
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        mListener = listener;
    }

    /** Replaces the tags with one per text. */
    public void setTags(List<String> tags) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            final String text = tags.get(i);
            TagView tag = new TagView(getContext(), text);
            tag.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onTagClick(position, text);
                }
            });
            tag.setOnLongClickListener(v -> {
                if (mListener != null) {
                    mListener.onTagLongClick(position, text);
                }
                return true;
            });
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpacing;
            widest = Math.max(widest, x - mSpacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
