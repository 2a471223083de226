package com.zalvira.dialog.task.ui.expand;

import com.zalvira.dialog.tool.listview.methodlist.MethodItemInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a bare entry. Without a flag, the method always counts as enabled.
 */
class MethodActivity$4 extends MethodItemInfo {
    MethodActivity$4(String methodFullName) {
        this.fullName = methodFullName;
        // The greedy (.*) splits at the last dot, so "a.B.c" gives class "a.B" and method "c".
        Matcher classMatcher=Pattern.compile("^(.*)\\.([_a-zA-Z][0-9a-zA-Z_]*)$").matcher(this.fullName);
        if(classMatcher.find()){
            this.className =  classMatcher.group(1);
            this.methodName = classMatcher.group(2);
        }
        this.enabled = true;
    }
}
