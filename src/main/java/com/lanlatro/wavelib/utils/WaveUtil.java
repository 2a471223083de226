package com.lanlatro.wavelib.utils;

/**
 * Holds no members; the timer tasks below share its name and package.
 */
public class WaveUtil {
}
