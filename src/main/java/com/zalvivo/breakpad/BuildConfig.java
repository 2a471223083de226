package com.zalvivo.breakpad;

public final class BuildConfig {
}
