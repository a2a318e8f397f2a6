package com.example.jogging.riderEnd.activity;

import android.app.Activity;

/**
 * Rider home; its label in the manifest tells it apart.
 */
public class RiderEndHomeActivity extends Activity {
}
