/*
 * A Dialog whose content is a single ProgressBar, using the theme passed to the constructor.
 */
package com.example.jogging.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * Spinner dialog shown while a request is under way.
 */
public class Loading extends Dialog {

    public Loading(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs when the dialog is first shown, so the content is set then.
        setContentView(new ProgressBar(getContext()));
    }
}
