/*
 * Fetch callback that writes the queued request to the info log under the UpHelper tag; enqueue
 * uses it as its success callback.
 */
package com.zalvira.dialog.task.update;

import android.util.Log;

import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Func;

class RequestLogger implements Func<Request> {
    @Override
    public void call(@org.jetbrains.annotations.Nullable Request request) {
        Log.i("UpHelper", "checkUpdate: upRequest:" + request);
    }
}
