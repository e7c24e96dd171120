/** Stand-in for the unserved ZzHorizontalProgressBar library: only the members the app calls. */
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The platform's horizontal progress bar (android:max / android:progress set it from XML). */
public class ZzHorizontalProgressBar extends ProgressBar {

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        // A platform bar here; the library draws its own bar from its own XML attributes, which
        // this stub ignores.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
