package com.solbelor.sod;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
