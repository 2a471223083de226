package com.github.evranor.minibrowser;

public final class BuildConfig {
}
