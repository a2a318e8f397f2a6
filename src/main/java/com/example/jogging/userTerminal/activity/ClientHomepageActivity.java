/*
 * Fills in the BaseActivity steps: a fixed layout, and in initView a click handler that starts
 * PersonalCenterActivity. initData does nothing.
 */
package com.example.jogging.userTerminal.activity;

import android.content.Intent;

import com.example.jogging.R;
import com.example.jogging.activity.BaseActivity;

/**
 * User home: its entry opens the personal centre.
 */
public class ClientHomepageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.client_homepage_activity;
    }

    @Override
    protected void initView() {
        // Runs after BaseActivity's setContentView, so the button already exists when it is looked
        // up.
        findViewById(R.id.btn_personal_center).setOnClickListener(
                v -> startActivity(new Intent(this, PersonalCenterActivity.class)));
    }

    @Override
    protected void initData() {
    }
}
