/*
 * Stand-in for the SettingsCompat library (not served): FloatingPermission only reflects on it.
 */
package ezy.assist.compat;

public class SettingsCompat {
}
