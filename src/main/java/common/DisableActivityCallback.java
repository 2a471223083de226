/*
 * Bridge that lets a DisableActivity serve as both an Rx Observable source and a row click
 * listener by forwarding to its static methods.
 */
package common;

import android.view.View;

import com.zalvira.dialog.task.ui.expand.DisableActivity;

import dialog.box.recyclerview.BaseRecyclerViewAdapter;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads the activity list of a DisableActivity and forwards row clicks to it.
 */
public class DisableActivityCallback implements Observable.OnSubscribe<String>, BaseRecyclerViewAdapter.OnItemClickListener {
    private final DisableActivity activity;

    public DisableActivityCallback(DisableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        // Each subscription runs the load again for the new subscriber.
        DisableActivity.loadActivities(activity, subscriber);
    }

    @Override
    public void onItemClick(View view, int position) {
        // toggleActivity receives the clicked view, not the position.
        DisableActivity.toggleActivity(activity, view);
    }
}
