/*
 * Text watcher that enables a save view only while the edited text differs from both the empty
 * string and the text the TextView held when the watcher was built. The view is marked selected
 * whenever it is disabled, so it starts disabled and selected.
 */
package com.prirevan.gooddrivernew.components;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public class TextWatcherAdapter implements TextWatcher
{
    private View mSaveView = null;
    private String[] disableStrings = null;

    public TextWatcherAdapter(View saveView, TextView tv)
    {
        mSaveView = saveView;

        mSaveView.setEnabled(false);
        mSaveView.setSelected(true);

        // The baseline is captured once here, so changing tv's text later doesn't update it.
        disableStrings = new String[] { "", tv.getText().toString() };
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        String newString = s.toString();

        boolean enable = true;
        // Example: baseline "abc"; typing "abcd" enables save, and deleting back to "abc" or ""
        // disables it again.
        for (String ds : disableStrings)
        {
            if (newString.equals(ds))
            {
                enable = false;
                break;
            }
        }

        mSaveView.setSelected(!enable);
        mSaveView.setEnabled(enable);
    }
}
