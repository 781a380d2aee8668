/*
 * A TextWatcher adapter that leaves the before and after callbacks empty. It passes the current
 * text from each onTextChanged to one abstract hook, so subclasses implement only
 * onContentChanged.
 */
package com.ixvoro.android.lqstation.widget;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class TextChangeWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onContentChanged(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Receives the full current text, not the changed range; start, before and count are
     * discarded.
     */
    protected abstract void onContentChanged(CharSequence s);
}
