/*
 * A TextView that always reports itself focused, which TextView's marquee scrolling needs to keep
 * running without real focus; the post and setSelected overrides only call the parent.
 */
package com.prirevan.gooddrivernew.ui.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MarqueTextView extends TextView{
    public MarqueTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public MarqueTextView(Context context,AttributeSet attrs){
        super(context,attrs);
    }
    public MarqueTextView(Context context) {
        super(context);
    }
    /**
     * True regardless of actual input focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    public boolean post(Runnable action) {
        return super.post(action);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

}
