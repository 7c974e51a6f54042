package com.bf.bfChessII;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
