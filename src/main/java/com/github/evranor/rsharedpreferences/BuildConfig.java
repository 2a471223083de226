package com.github.evranor.rsharedpreferences;

public final class BuildConfig {
}
