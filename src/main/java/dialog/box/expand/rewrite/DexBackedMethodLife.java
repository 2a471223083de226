/*
 * Immutable record of a method's name, return type and parameter types, exposed through getters.
 */
package dialog.box.expand.rewrite;

import java.util.ArrayList;
import java.util.List;

public class DexBackedMethodLife {
    private final String name;
    private final List<String> parameterTypes;
    private final String returnType;

    /**
     * The parameter list is stored as passed, not copied, so later changes by the caller show
     * through getParameterTypes.
     */
    public DexBackedMethodLife(String name, String returnType, ArrayList parameterTypes) {
        this.name = name;
        this.parameterTypes = parameterTypes;
        this.returnType = returnType;
    }

    public final String getName() {
        return this.name;
    }

    public final List<String> getParameterTypes() {
        return this.parameterTypes;
    }

    public final String getReturnType() {
        return this.returnType;
    }

}
