package dialog.box.expand.rewrite;

import android.app.ProgressDialog;

import androidx.appcompat.app.AlertDialog;

import com.zalvira.dialog.tool.bugreport.BugReportHelper;

import dialog.box.R;

import java.util.Objects;

import rx.Subscriber;

/**
 * The progress dialog shared with ClassListSubscriber; only one exists at a time.
 */
public class MethodFinder {
    static ProgressDialog progressDialog;

    /**
     * Closes the shared progress dialog when the work ends, then shows the class list on success or
     * reports the error.
     */
    static class ClassListSubscriber extends Subscriber<Void> {
        ClassListSubscriber() {
        }

        @Override
        public void onCompleted() {
            // The checks let this run even when no dialog was shown or it is already closed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The progress dialog, required since onStart, was built on the screen that shows the list.
            AlertDialog.Builder builder = new AlertDialog.Builder(progressDialog.getContext());
            builder.setTitle(R.string.class_list_title);
            builder.setView(null);
            builder.setPositiveButton(R.string.finish, null);
            builder.create().show();
        }

        @Override
        public void onError(Throwable e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // On error only a report is made; no result dialog is shown.
            BugReportHelper.report(null, e.getMessage(), e);
        }

        @Override
        public void onStart() {
            // the progress dialog is required when the subscription starts
            Objects.requireNonNull(progressDialog);
        }

        @Override
        public void onNext(Void unused) {
        }
    }
}
