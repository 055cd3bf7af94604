package com.calrodor.random.video.chat;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
