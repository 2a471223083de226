/*
 * Stand-in for the Xposed framework: findAndHookMethod records the hook; XposedBridge fires it.
 */
package de.robv.android.xposed;

import java.lang.reflect.Method;

public class XposedHelpers {

    /**
     * The last argument is the callback; the ones before it are the parameter types.
     */
    public static void findAndHookMethod(Class<?> clazz, String methodName, Object... parameterTypesAndCallback) {
        int count = parameterTypesAndCallback.length - 1;
        Class<?>[] parameterTypes = new Class<?>[count];
        for (int i = 0; i < count; i++) {
            // Only Class objects work here; Xposed also takes class names as strings, which this
            // cast rejects.
            parameterTypes[i] = (Class<?>) parameterTypesAndCallback[i];
        }
        try {
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            XposedBridge.hookMethod(method, (XC_MethodHook) parameterTypesAndCallback[count]);
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(clazz.getName() + "#" + methodName);
        }
    }
}
