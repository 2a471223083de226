package com.lanlatro.wavelib;

public final class BuildConfig {
}
