/*
 * Drives the module's hooks by hand under Robolectric: loadModules registers them for a made-up
 * package, and startHooked replays the onCreate and onStart after-hooks on a fresh activity, as
 * the framework would. The first test checks three things about the floating panel: it follows the
 * most recently started activity, it shows messages sent through FloatWindow's handler, and it is
 * removed on onStop. The second test checks that RootFile's File only reaches the disk once a
 * FileSystemManager is set.
 */
package com.zalvira.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.topjohnwu.superuser.nio.FileSystemManager;
import com.zalvira.dialog.task.hook.activity.FloatWindow;
import com.zalvira.dialog.tool.common.ViewUtil;

import de.robv.android.xposed.XposedBridge;

import dialog.box.root.RootFile;
import dialog.box.root.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleHookTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * True when some view under the content frame shows exactly the panel's title text; the regex
     * anchors rule out partial matches.
     */
    private static boolean showsPanel(Activity activity) {
        return ViewUtil.findTextOnViews(content(activity), new String[]{"^控制中心$"});
    }

    private static Activity startHooked() throws Throwable {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The onCreate hooks get a single null argument in place of its one parameter; the onStart
        // hooks get none.
        XposedBridge.callAfterHooks(activity, "onCreate", (Object) null);
        XposedBridge.callAfterHooks(activity, "onStart");
        return activity;
    }

    @Test
    public void moduleShowsTheControlCenterOnStartedActivities() throws Throwable {
        XposedBridge.loadModules(App.getInstance(), "com.example.hooked", getClass().getClassLoader());
        Activity first = startHooked();
        assertTrue(showsPanel(first));

        Activity second = startHooked();
        assertTrue(showsPanel(second));
        // Starting the second activity moves the panel, so the first one no longer shows it.
        assertFalse(showsPanel(first));
        FloatWindow.getInstance().eventHandler.obtainMessage(0, "事件").sendToTarget();
        // The posted message is only delivered once the main looper is run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ViewUtil.findTextOnViews(content(second), new String[]{"^事件$"}));

        XposedBridge.callAfterHooks(second, "onStop");
        assertFalse(showsPanel(second));
        assertEquals(0, content(second).getChildCount());
    }

    @Test
    public void rootFileGoesThroughTheManager() throws Exception {
        // With no manager set, both createNewFile and exists report false. The manager is reset to
        // null at the end so later tests start without one.
        RootFile.setFileSystemManager(null);
        File withoutManager = new File(folder.getRoot().getPath(), "none");
        assertFalse(withoutManager.createNewFile());
        assertFalse(withoutManager.exists());

        RootFile.setFileSystemManager(FileSystemManager.getLocal());
        File file = new File(folder.getRoot(), "made");
        assertTrue(file.createNewFile());
        assertTrue(file.exists());
        assertTrue(file.delete());
        assertFalse(file.exists());
        RootFile.setFileSystemManager(null);
    }
}
