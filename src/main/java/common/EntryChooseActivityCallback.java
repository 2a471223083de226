/*
 * Bridge that lets an EntryChooseActivity serve as both an Rx Observable source and a row click
 * listener by forwarding to its static methods.
 */
package common;

import android.view.View;

import com.zalvira.dialog.task.ui.expand.EntryChooseActivity;

import dialog.box.recyclerview.BaseRecyclerViewAdapter;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads the activity list of a EntryChooseActivity and forwards row clicks to it.
 */
public class EntryChooseActivityCallback implements Observable.OnSubscribe<String>, BaseRecyclerViewAdapter.OnItemClickListener {
    private final EntryChooseActivity activity;

    public EntryChooseActivityCallback(EntryChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        // Each subscription runs the load again for the new subscriber.
        EntryChooseActivity.loadActivities(activity, subscriber);
    }

    @Override
    public void onItemClick(View view, int position) {
        // selectEntry receives the clicked view, not the position.
        EntryChooseActivity.selectEntry(activity, view);
    }
}
