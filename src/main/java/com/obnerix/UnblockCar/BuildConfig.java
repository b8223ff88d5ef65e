package com.obnerix.UnblockCar;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
