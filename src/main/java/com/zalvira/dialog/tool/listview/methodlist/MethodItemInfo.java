/*
 * Mutable row model; className and methodName default to "" until set.
 */
package com.zalvira.dialog.tool.listview.methodlist;

/**
 * One stored method: "a.B.c" gives className "a.B" and methodName "c".
 */
public class MethodItemInfo {
    public String fullName;
    public String className = "";
    public String methodName = "";
    public boolean enabled;
}
