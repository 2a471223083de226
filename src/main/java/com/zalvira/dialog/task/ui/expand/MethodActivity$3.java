package com.zalvira.dialog.task.ui.expand;

import com.zalvira.dialog.tool.listview.methodlist.MethodItemInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses an entry with a flag. "a.B.c,true" gives fullName "a.B.c", className "a.B", methodName
 * "c", enabled true.
 */
class MethodActivity$3 extends MethodItemInfo {
    MethodActivity$3(String str) {
        this.fullName = str.split(",")[0];
        Matcher classMatcher=Pattern.compile("^(.*)\\.([_a-zA-Z][0-9a-zA-Z_]*)$").matcher(this.fullName);
        // When the name does not match, className and methodName keep their defaults.
        if(classMatcher.find()){
            this.className =  classMatcher.group(1);
            this.methodName = classMatcher.group(2);
        }
        this.enabled = Boolean.parseBoolean(str.split(",")[1]);
    }
}
