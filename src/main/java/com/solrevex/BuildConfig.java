package com.solrevex;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
