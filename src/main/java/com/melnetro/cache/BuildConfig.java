package com.melnetro.cache;

public class BuildConfig {
    public static final boolean DEBUG = false;
}
