/*
 * Runs a callback that may throw anything and discards whatever it throws, including Errors such
 * as ExitException; a null callback is simply skipped, and the caller never learns whether the
 * work succeeded.
 */
package com.zalvira.dialog.tool.framework.exception;

public class TryFunction {

    public static void try_function(OnFunctionListener onFunctionListener) {
        if (onFunctionListener != null) {
            try {
                onFunctionListener.execute();
            } catch (Throwable th) {
                // failures are deliberately ignored
            }
        }
    }

    public interface OnFunctionListener {
        void execute() throws Throwable;
    }
}
