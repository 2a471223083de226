/*
 * Builds a readable Java signature from smali type descriptors. convert maps the return type and
 * each parameter type through javaType and joins the parameters with commas, so an empty parameter
 * list gives an empty pair of parentheses.
 */
package dialog.box.expand.rewrite;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns smali types into Java names: ("V", ["I", "[Ljava/lang/String;"]) gives
 * "void (int, java.lang.String[])".
 */
public class SmaliSignatureConverter {

    public static String convert(String returnType, List<String> parameterTypes) {
        List<String> params = new ArrayList<>();
        for (String parameterType : parameterTypes) {
            params.add(javaType(parameterType));
        }
        return javaType(returnType) + " (" + String.join(", ", params) + ")";
    }

    private static String javaType(String type) {
        if (type.startsWith("[")) {
            // Each leading bracket adds one array suffix through recursion: "[[I" becomes "int"
            // plus "[]" twice, giving "int[][]".
            return javaType(type.substring(1)) + "[]";
        }
        switch (type) {
            case "V": return "void";
            case "Z": return "boolean";
            case "B": return "byte";
            case "S": return "short";
            case "C": return "char";
            case "I": return "int";
            case "J": return "long";
            case "F": return "float";
            case "D": return "double";
            default:
                // Object descriptors lose the leading L and trailing semicolon and have slashes
                // turned into dots; any other string is returned unchanged.
                return type.startsWith("L") && type.endsWith(";")
                        ? type.substring(1, type.length() - 1).replace('/', '.') : type;
        }
    }
}
