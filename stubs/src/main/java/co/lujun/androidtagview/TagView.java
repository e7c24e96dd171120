/** Stand-in for the unserved AndroidTagView library: only the members the app calls. */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/** One rounded tag of a {@link TagContainerLayout}. */
public class TagView extends TextView {

    /** Told of taps on the tags of a {@link TagContainerLayout}. */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    /**
     * Colours, sizes and padding are fixed here; in the library each tag takes them from its
     * TagContainerLayout.
     */
    public TagView(Context context, String text) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setText(text);
        setSingleLine();
        setGravity(Gravity.CENTER);
        setTextSize(13);
        setTextColor(0xFF333333);
        setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF5F5F5);
        bg.setCornerRadius(15 * density);
        setBackground(bg);
    }
}
