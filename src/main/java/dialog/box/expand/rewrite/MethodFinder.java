package dialog.box.expand.rewrite;

import android.app.ProgressDialog;

/**
 * The progress dialog shared with MethodFinder$1; only one exists at a time.
 */
public class MethodFinder {
    static ProgressDialog progressDialog;
}
