/*
 * Robolectric tests of shared app plumbing: world-readable preferences, event delivery across
 * threads, and the activity list adapter's sorting, filtering and click positions.
 * MainThreadRecorder is a throwaway EventBus subscriber that keeps each message's payload and the
 * thread it ran on. Each test builds its own objects and undoes registrations before asserting.
 */
package com.zalvira.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.evranor.rsharedpreferences.RSharedPreferences;
import com.zalvira.dialog.task.event.EMessage;
import com.zalvira.dialog.task.event.EventManager;
import com.zalvira.dialog.tool.listview.activitylist.ActivityItemInfo;
import com.zalvira.dialog.tool.listview.activitylist.ActivityListAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * Subscribes with ThreadMode.MAIN, so EventBus calls onMessage on the main thread wherever the
     * message was posted.
     */
    public static class MainThreadRecorder {
        public final List<Object> values = new ArrayList<>();
        public Thread thread;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessage(EMessage message) {
            values.add(message.obj);
            thread = Thread.currentThread();
        }
    }

    @Test
    public void worldReadablePreferencesKeepValues() throws Exception {
        App app = App.getInstance();
        int mode = Context.MODE_PRIVATE | Context.MODE_WORLD_READABLE;
        RSharedPreferences.create(mode, app, "core_prefs").edit().putString("k", "v").commit();
        SharedPreferences again = RSharedPreferences.create(mode, app, "core_prefs");
        assertEquals("v", again.getString("k", null));
        File file = new File(app.getDataDir(), "shared_prefs/core_prefs.xml");
        // The file itself must grant read permission to others, not only keep the values.
        assertTrue(Files.getPosixFilePermissions(file.toPath()).contains(PosixFilePermission.OTHERS_READ));

        SharedPreferences pref = App.pref();
        // Repeated calls must not register another change listener: after three calls the listener
        // map still has one entry.
        App.pref();
        App.pref();
        // mListeners is a private field of the preferences implementation, reached by reflection.
        Field listeners = pref.getClass().getDeclaredField("mListeners");
        listeners.setAccessible(true);
        assertEquals(1, ((Map<?, ?>) listeners.get(pref)).size());
    }

    @Test
    public void messageFromABackgroundThreadReachesTheMainThread() throws Exception {
        MainThreadRecorder recorder = new MainThreadRecorder();
        EventManager.register(recorder);
        // Posted from a separate thread; join makes sure the post has happened before the main
        // looper is drained.
        Thread sender = new Thread(() -> EventManager.sendMessage(new EMessage(1, "hello")));
        sender.start();
        sender.join();
        // Runs the delivery queued for the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistered before the asserts, so a failure cannot leave the recorder subscribed for
        // other tests.
        EventManager.unregister(recorder);
        assertEquals(List.of("hello"), recorder.values);
        assertSame(Looper.getMainLooper().getThread(), recorder.thread);
        assertNotSame(sender, recorder.thread);
    }

    @Test
    public void adapterSortsFiltersLiterallyAndDispatchesPositions() {
        // For these items the adapter must show the two flagged true first, 10000 ahead of 9000,
        // then the two false ones, b.Z before c.aXY.
        List<ActivityItemInfo> items = new ArrayList<>(List.of(
                new ActivityItemInfo(0, "Z", "b.Z", "p", false),
                new ActivityItemInfo(9000, "Y", "a.Y", "p", true),
                new ActivityItemInfo(0, "X", "c.aXY", "p", false),
                new ActivityItemInfo(10000, "W", "d.W", "p", true)));
        ActivityListAdapter<ActivityItemInfo> adapter = new ActivityListAdapter<>();
        adapter.setItems(items);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        list.setAdapter(adapter);
        assertEquals(List.of("d.W", "a.Y", "b.Z", "c.aXY"), TestSupport.rowTexts(list, R.id.content));

        // Matching ignores case and treats the dot literally: as a regex, A.y would also match the
        // aXY in c.aXY, but only a.Y may remain.
        adapter.getFilter().filter("A.y");
        // Filtering publishes its result asynchronously, hence the wait.
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        assertEquals(List.of("a.Y"), TestSupport.rowTexts(list, R.id.content));

        List<Integer> clicked = new ArrayList<>();
        // An empty query brings back all four rows.
        adapter.getFilter().filter("");
        TestSupport.waitUntil(() -> list.getChildCount() == 4);
        adapter.setOnItemClickListener((view, position) -> clicked.add(position));
        ((ViewGroup) list).getChildAt(2).performClick();
        assertEquals(List.of(2), clicked);
    }
}
