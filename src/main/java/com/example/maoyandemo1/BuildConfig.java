package com.example.maoyandemo1;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
