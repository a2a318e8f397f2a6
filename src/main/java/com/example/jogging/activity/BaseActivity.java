package com.example.jogging.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Sets the layout that getLayoutId names, then calls initView and initData in that order.
 */
public abstract class BaseActivity extends Activity {

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView, so views can be found there.
        setContentView(getLayoutId());
        initView();
        // initData runs after initView, so it may use the views already found.
        initData();
    }

    /**
     * Returns the activity itself, not the application context.
     */
    public Context getContext() {
        return this;
    }
}
