package com.example.jogging;

import android.app.Activity;

/**
 * Login screen; its label in the manifest tells it apart.
 */
public class LoginActivity extends Activity {
}
