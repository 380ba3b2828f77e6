package com.renverex.da.coverdance;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
