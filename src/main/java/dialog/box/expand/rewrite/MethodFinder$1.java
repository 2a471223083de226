package dialog.box.expand.rewrite;

import androidx.appcompat.app.AlertDialog;

import com.zalvira.dialog.tool.bugreport.BugReportHelper;

import dialog.box.R;

import java.util.Objects;

import rx.Subscriber;

/**
 * Closes the shared progress dialog when the work ends, then shows the class list on success or
 * reports the error.
 */
class MethodFinder$1 extends Subscriber<Void> {
   MethodFinder$1() {
   }

   @Override
   public void onCompleted() {
      // The checks let this run even when no dialog was shown or it is already closed.
      if (MethodFinder.progressDialog != null && MethodFinder.progressDialog.isShowing()) {
         MethodFinder.progressDialog.dismiss();
      }

      AlertDialog.Builder builder = new AlertDialog.Builder(null);
      builder.ᐧ(R.string.class_list_title);
      builder.ᵎ(null);
      builder.ˑ(R.string.finish, null);
      builder.ʻ().show();
   }

   @Override
   public void onError(Throwable e) {
      if (MethodFinder.progressDialog != null && MethodFinder.progressDialog.isShowing()) {
         MethodFinder.progressDialog.dismiss();
      }

      // On error only a report is made; no result dialog is shown.
      BugReportHelper.report(null, e.getMessage(), e);
   }

   @Override
   public void ʽ() {
      // the progress dialog is required when the subscription starts
      Objects.requireNonNull(MethodFinder.progressDialog);
   }

   @Override
   public void onNext(Void unused) {
   }
}
