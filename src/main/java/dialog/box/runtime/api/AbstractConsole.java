/*
 * println writes a bare newline for null. Text without args is written unchanged, so % stays
 * literal; otherwise it writes String.format output through the subclass's writeLine.
 */
package dialog.box.runtime.api;

public abstract class AbstractConsole implements Console {

    @Override
    public final void println(String str, Object... args) {
        if (str == null) {
            writeLine("\n");
        } else if (args.length == 0){
            writeLine(str);
        } else {
            writeLine(String.format(str, args));
        }
    }

    protected abstract void writeLine(String str);
}
