package com.example.jogging.userTerminal.activity;

import android.app.Activity;

/**
 * Plain screen; its label in the manifest tells it apart.
 */
public class IdentityInformationActivity extends Activity {
}
