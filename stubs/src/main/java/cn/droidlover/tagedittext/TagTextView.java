/** Stand-in for the unserved TagEditText library: only the members the app calls. */
package cn.droidlover.tagedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text view the feed lists show post texts in; the app uses it as a plain TextView. */
public class TagTextView extends TextView {

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
