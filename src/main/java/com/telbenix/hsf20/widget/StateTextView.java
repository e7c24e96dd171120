/*
 * A text view that shows a sort direction with a right-hand arrow drawable and a text colour.
 * change() moves the state string from NONE to UP, then alternates between UP and DOWN, and
 * redraws the arrow and colour for the new state. clearState() resets to NONE with the neutral
 * arrow and colour. Callers can read currentState to get "asc", "desc" or the empty string.
 */
package com.telbenix.hsf20.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telbenix.hsf20.R;

public class StateTextView extends androidx.appcompat.widget.AppCompatTextView {

    View.OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Unsorted state, and the starting value of currentState.
     */
    public static final String NONE="";

    public static final String UP="asc";
    public static final String DOWN="desc";

    /**
     * Both switches in change() compare against the three constants; any other value makes
     * change() leave the state and the look unchanged.
     */
    public  String currentState=NONE;

    public StateTextView(Context context) {
        super(context);
        init();
    }

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void init() {
    }

    public void clearState(){
        currentState=NONE;
        Drawable drawableRight = getContext().getDrawable(R.drawable.sort_normal);
        // setCompoundDrawables draws each drawable at its current bounds, so the bounds are set to
        // the drawable's minimum size first; otherwise the arrow would have empty bounds.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        setCompoundDrawables(null, null, drawableRight, null);
        setTextColor(Color.parseColor("#FFCCCCCC"));
    }
    public void change(){
        // There is no step back to NONE: after the first call the state only toggles between UP
        // and DOWN until clearState() runs.
        switch (currentState){
            case NONE:
                currentState=UP;
                break;
            case UP:
                currentState=DOWN;
                break;
            case DOWN:
                currentState=UP;
                break;
        }
        switch (currentState){
            case UP:
                Drawable drawableUp = getContext().getDrawable(R.drawable.sort_up);
                drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
                setCompoundDrawables(null, null, drawableUp, null);
                // UP and DOWN share the same highlight text colour and differ only in the arrow
                // drawable.
                setTextColor(Color.parseColor("#FF29B848"));
                break;

            case DOWN:
                Drawable drawableDown = getContext().getDrawable(R.drawable.sort_down);
                drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
                setCompoundDrawables(null, null, drawableDown, null);
                setTextColor(Color.parseColor("#FF29B848"));
                break;
        }


    }

}
