/*
 * Builds its only view in code: one large TextView showing a label followed by the money extra, as
 * given.
 */
package com.example.jogging.userTerminal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Purse: shows the balance handed in as "money".
 */
public class MyPurseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no layout resource; this text view is the whole content.
        TextView balance = new TextView(this);
        balance.setTextSize(24);
        balance.setText("余额：" + getIntent().getStringExtra("money"));
        setContentView(balance);
    }
}
