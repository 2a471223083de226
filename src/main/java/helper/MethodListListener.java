/*
 * Connects MethodActivity to two callback styles. As an rx OnSubscribe it starts loading the
 * method list when subscribed, and as a row listener it forwards clicks and long clicks. Every
 * callback delegates to a static MethodActivity method with the held activity. The row position is
 * never used; the activity works from the clicked view.
 */
package helper;

import android.view.View;

import com.zalvira.dialog.task.ui.expand.MethodActivity;

import dialog.box.recyclerview.BaseRecyclerViewAdapter;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads MethodActivity's list and forwards row clicks and long clicks to it.
 */
public class MethodListListener implements Observable.OnSubscribe<String>,
        BaseRecyclerViewAdapter.OnItemClickListener, BaseRecyclerViewAdapter.OnItemLongClickListener {
    private final MethodActivity activity;

    public MethodListListener(MethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        // Runs on each subscription; populateList emits through the given subscriber.
        MethodActivity.populateList(activity, subscriber);
    }

    @Override
    public void onItemClick(View view, int position) {
        MethodActivity.toggleMethod(activity, view);
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        MethodActivity.showEditDialog(activity, view);
        // Consumes the long press so no click follows.
        return true;
    }
}
