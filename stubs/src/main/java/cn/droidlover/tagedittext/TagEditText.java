/** Stand-in for the unserved TagEditText library: only the members the app calls. */
package cn.droidlover.tagedittext;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

/** The post editor: an EditText that can take a piece of text (such as a topic tag) out again. */
public class TagEditText extends EditText {

    public TagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Removes the first occurrence of the given text, if present. */
    public void removeText(String text) {
        Editable editable = getText();
        int start = text == null || text.isEmpty() ? -1 : editable.toString().indexOf(text);
        if (start >= 0) {
            editable.delete(start, start + text.length());
        }
    }
}
