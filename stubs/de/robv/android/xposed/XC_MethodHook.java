/*
 * Stand-in for the Xposed framework (a host that can't be had here): a hook callback around a
 * method call, with the hooked method and object in MethodHookParam.
 */
package de.robv.android.xposed;

import java.lang.reflect.Member;

public abstract class XC_MethodHook {

    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
    }

    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
    }

    /**
     * Lacks the result and throwable getters and setters that Xposed's MethodHookParam has.
     */
    public static class MethodHookParam {
        public Member method;
        public Object thisObject;
        public Object[] args;
    }
}
