package com.dalvera.mobile.android.extensions.videomanager;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
