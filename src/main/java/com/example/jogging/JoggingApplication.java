package com.example.jogging;

import android.app.Application;

import com.example.jogging.net.NetManager;

/**
 * Hands NetManager the application context, which it needs to read the stored token.
 */
public class JoggingApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        NetManager.getInstance().init(this);
    }
}
