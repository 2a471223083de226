/*
 * Stand-in for Fetch2's NetworkType (not served).
 */
package com.tonyodev.fetch2;

public enum NetworkType {
    ALL, WIFI_ONLY
}
