/*
 * Loads classes without initializing them and invokes static methods by name through reflection.
 */
package com.github.evranor.xreflecthelpers;

import java.lang.reflect.Method;

/**
 * Reflection helpers.
 */
public class XReflectHelpers {
    public static Class findClass(ClassLoader classLoader, String className) throws ClassNotFoundException {
        // Passing false for initialize leaves static initializers unrun; a null loader falls back
        // to this class's own loader.
        return Class.forName(className, false, classLoader == null ? XReflectHelpers.class.getClassLoader() : classLoader);
    }

    public static Object callStaticMethod(Class clazz, String methodName, Object... args) throws ReflectiveOperationException {
        for (Method method : clazz.getDeclaredMethods()) {
            // Matching is by name and argument count only, over declared methods, not inherited
            // ones; among overloads of equal arity, whichever getDeclaredMethods lists first is
            // called, and argument types are checked only by invoke.
            if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + methodName);
    }
}
