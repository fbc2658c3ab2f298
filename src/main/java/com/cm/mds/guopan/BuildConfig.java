package com.cm.mds.guopan;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
