/*
 * Builds a horizontal RadioGroup of five tabs in code and checks the tab whose index the
 * current_item extra gives.
 */
package com.example.jogging.userTerminal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Order tabs; "current_item" ("0".."4") picks the one selected.
 */
public class OrderManagementActivity extends Activity {
    private static final String[] TABS = {"待付款", "已下单", "配送中", "已完成", "已取消"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RadioGroup tabs = new RadioGroup(this);
        tabs.setOrientation(RadioGroup.HORIZONTAL);
        // Tabs are added in TABS order, so child index i is TABS[i]. The current_item extra must
        // therefore be a decimal from 0 to 4; a null or non-numeric value makes parseInt throw.
        for (String name : TABS) {
            RadioButton tab = new RadioButton(this);
            tab.setText(name);
            tabs.addView(tab);
        }
        ((RadioButton) tabs.getChildAt(Integer.parseInt(getIntent().getStringExtra("current_item")))).setChecked(true);
        setContentView(tabs);
    }
}
