/** Stand-in for the unserved Toast library (com.hjq.toast): only the members the app calls. */
package com.hjq.toast.config;

import android.content.Context;
import android.view.View;

/** Look and place of every toast; the view's TextView with id android.R.id.message gets the text. */
public interface IToastStyle {

    View createView(Context context);

    int getGravity();

    int getYOffset();
}
