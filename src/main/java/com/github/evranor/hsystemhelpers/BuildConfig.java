package com.github.evranor.hsystemhelpers;

public final class BuildConfig {
}
