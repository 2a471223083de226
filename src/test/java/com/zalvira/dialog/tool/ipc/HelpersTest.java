/*
 * Robolectric unit tests that each build a small input inline, run one app helper on it and assert
 * the outcome: zip extraction, IPC message filtering, process listing, interrupt detection,
 * console output, a growable byte stream, app sorting, a progress dialog, list filtering, download
 * settings, an AIDL stub and view lookups. The tests share only the per-test temporary folder and
 * the app context from App.getInstance. Helpers reached through static calls, such as
 * ProcessMsgCenter, keep their state between calls, so a test that subscribes also unsubscribes.
 * Helpers that report later are polled with waitUntil rather than checked at once.
 */
package com.zalvira.dialog.tool.ipc;

import static com.zalvira.dialog.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.View;

import com.tonyodev.fetch2.database.DownloadInfo;
import com.zalvira.dialog.App;
import com.zalvira.dialog.tool.common.ByteArrayOutputStreamUtils;
import com.zalvira.dialog.tool.common.ViewUtil;
import com.zalvira.dialog.tool.comparator.HideAppListComparator;
import com.zalvira.dialog.tool.framework.util.ZipUtil;
import com.zalvira.dialog.tool.http.filedownload.FileDownloadConfigStore;
import com.zalvira.dialog.tool.listview.AppListFilter;
import com.zalvira.dialog.tool.listview.AppListItemInfo;
import com.zalvira.dialog.tool.widget.ProgressDialogEx;

import dialog.box.runtime.api.AbstractConsole;
import dialog.box.runtime.exception.ScriptException;
import dialog.box.runtime.exception.ScriptInterruptedException;
import dialog.box.store.ProcessesStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * A fresh folder is made before each test and deleted after it, so file names can repeat
     * across tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void unzipSkipsEntriesOutsideTheFolder() throws Exception {
        // The archive holds one entry whose name climbs out of the target with "../" and one
        // ordinary nested entry; each entry's content is its own name.
        File zip = folder.newFile("a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"../evil.txt", "ok/inner.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
                out.closeEntry();
            }
        }
        File target = folder.newFolder("out");
        ZipUtil.unzip(zip.getPath(), target.getPath());
        assertTrue(new File(target, "ok/inner.txt").isFile());
        // Relative to "out", "../evil.txt" would land in the temporary root, so the test checks
        // that nothing was written there, while the nested entry must still arrive.
        assertFalse(new File(folder.getRoot(), "evil.txt").exists());
    }

    @Test
    public void messageCenterDeliversOnlyTraceMessages() {
        List<String> received = new ArrayList<>();
        ProcessMsgCenter.subscribe(msg -> received.add(msg.getString("text")));
        // Three flags: the one that should pass, a different one, and null; for null the text
        // becomes "null" through String.valueOf.
        for (String flag : new String[]{"trace_message", "other", null}) {
            Bundle bundle = new Bundle();
            bundle.putString("magic_messenger_key_flag", flag);
            bundle.putString("text", String.valueOf(flag));
            ProcessMsgCenter.onMsgReceive(bundle);
        }
        // The subscription is dropped before asserting so the callback cannot outlive this test.
        ProcessMsgCenter.unsubscribe();
        // Only the text sent with trace_message arrives.
        assertEquals(List.of("trace_message"), received);
    }

    @Test
    public void processesAreListedOnce() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.proc";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        ActivityInfo activity = new ActivityInfo();
        activity.processName = "com.example.proc:ui";
        ActivityInfo receiver = new ActivityInfo();
        // Activity and receiver share ":ui", the service runs in the package's default process and
        // the provider in ":db", so four components spread over three distinct names.
        receiver.processName = "com.example.proc:ui";
        ServiceInfo service = new ServiceInfo();
        service.processName = "com.example.proc";
        ProviderInfo provider = new ProviderInfo();
        provider.processName = "com.example.proc:db";
        for (android.content.pm.ComponentInfo component : new android.content.pm.ComponentInfo[]{activity, receiver, service, provider}) {
            component.packageName = info.packageName;
            // hashCode gives each component a distinct class name within the package.
            component.name = info.packageName + ".C" + component.hashCode();
            component.applicationInfo = info.applicationInfo;
        }
        info.activities = new ActivityInfo[]{activity};
        info.receivers = new ActivityInfo[]{receiver};
        info.services = new ServiceInfo[]{service};
        info.providers = new ProviderInfo[]{provider};
        // Registers the package with Robolectric's package manager, where ProcessesStore then
        // finds it.
        shadowOf(App.getInstance().getPackageManager()).installPackage(info);
        ProcessesStore store = ProcessesStore.getInstance(App.getInstance());
        // Each process name appears once even though ":ui" is used twice, and the default process
        // comes first.
        assertEquals(List.of("com.example.proc", "com.example.proc:ui", "com.example.proc:db"),
                store.getProcessNames("com.example.proc"));
        // A package the manager doesn't know still yields one name, the package name itself.
        assertEquals(List.of("com.example.missing"), store.getProcessNames("com.example.missing"));
    }

    @Test
    public void interruptionIsFoundAlongTheCauseChain() {
        // The interrupt sits two causes deep and is still found.
        assertTrue(ScriptInterruptedException.causedByInterrupted(new RuntimeException(new ScriptException(new InterruptedException()))));
        // An exception with no cause and a null both give false, with no exception thrown.
        assertFalse(ScriptInterruptedException.causedByInterrupted(new ScriptException("x")));
        assertFalse(ScriptInterruptedException.causedByInterrupted(null));
    }

    @Test
    public void consoleFormatsOnlyWithArguments() {
        List<String> lines = new ArrayList<>();
        AbstractConsole console = new AbstractConsole() {
            @Override
            protected void writeLine(String str) {
                lines.add(str);
            }
        };
        // Without arguments the text is written as is; passed through String.format, the lone
        // trailing "%" would be rejected.
        console.println("100%");
        console.println("%d items", 3);
        // A null message ends up as a bare "\n" line.
        console.println(null);
        assertEquals(List.of("100%", "3 items", "\n"), lines);
    }

    @Test
    public void byteStreamGrowsAndChecksBounds() {
        ByteArrayOutputStreamUtils out = new ByteArrayOutputStreamUtils();
        byte[] data = new byte[100];
        Arrays.fill(data, (byte) 'a');
        // All 101 bytes must come back in order, however the buffer grows.
        out.write(data, 0, 100);
        out.write('b');
        assertEquals("a".repeat(100) + "b", out.toString());
        // Offset 90 plus length 20 reaches 110, past the 100-byte array, so the write is refused.
        assertThrows(IndexOutOfBoundsException.class, () -> out.write(data, 90, 20));
    }

    @Test
    public void hiddenAppsSortByPriorityThenName() {
        List<ApplicationInfo> apps = new ArrayList<>();
        // Each row is a name and a priority; null leaves metaData unset altogether.
        for (Object[] row : new Object[][]{{"none", null}, {"beta", 0}, {"Alpha", 0}, {"low", 2}, {"high", 5}}) {
            ApplicationInfo app = new ApplicationInfo();
            app.name = (String) row[0];
            if (row[1] != null) {
                app.metaData = new Bundle();
                app.metaData.putInt("HideAppListComparator.app.priority", (Integer) row[1]);
            }
            apps.add(app);
        }
        apps.sort(new HideAppListComparator());
        List<String> names = new ArrayList<>();
        for (ApplicationInfo app : apps) names.add(app.name);
        // Priorities 5 and 2 lead; the rest follow by name.
        assertEquals(List.of("high", "low", "Alpha", "beta", "none"), names);
        // Two entries with no name and no metaData compare equal rather than throwing.
        assertEquals(0, new HideAppListComparator().compare(new ApplicationInfo(), new ApplicationInfo()));
    }

    @Test
    public void progressDialogForwardsAButtonClickSetBeforeShow() {
        // A running activity supplies the window the dialog needs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialogEx dialog = new ProgressDialogEx(activity) {
        };
        List<View> clicks = new ArrayList<>();
        // The cast picks the View.OnClickListener overload; the listener is set before show and
        // must still reach the positive button.
        dialog.setOnCancelListener((View.OnClickListener) clicks::add);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, clicks.size());
    }

    @Test
    public void appListFilterPublishesForAKeywordAndForNone() {
        List<Integer> counts = new ArrayList<>();
        AppListFilter<AppListItemInfo> filter = new AppListFilter<>();
        filter.filter("x", counts::add);
        // The filter reports its count through the callback later, so the test waits for each
        // call; a null keyword must publish too.
        waitUntil(() -> counts.size() == 1);
        filter.filter(null, counts::add);
        waitUntil(() -> counts.size() == 2);
    }

    @Test
    public void downloadConfigIsSavedAsJson() {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        FileDownloadConfigStore store = new FileDownloadConfigStore(prefs);
        store.getConfig().put("threads", 4);
        FileDownloadConfigStore.saveConfig(store);
        // A new store over the same preferences reloads what was saved; the value must come back
        // as an Integer, since assertEquals compares it with a boxed 4 through equals.
        assertEquals(4, new FileDownloadConfigStore(prefs).getConfig().get("threads"));
    }

    @Test
    public void bridgeStubAnswersCallsWithItsBundle() throws Exception {
        IPieBridgeAidl.Stub stub = new IPieBridgeAidl.Stub() {
            @Override
            public Bundle call() {
                Bundle bundle = new Bundle();
                bundle.putString("answer", "42");
                return bundle;
            }
        };
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The token must match the stub's descriptor, or the stub rejects the transaction.
        data.writeInterfaceToken("com.zalvira.dialog.tool.ipc.IPieBridgeAidl");
        data.writeInt(0);
        // Rewinds so the stub reads the request from its start.
        data.setDataPosition(0);
        // Code 1 is IBinder.FIRST_CALL_TRANSACTION, the first method declared in the AIDL.
        assertTrue(stub.transact(1, data, reply, 0));
        reply.setDataPosition(0);
        // AIDL replies start with an exception header, which must be consumed before the result.
        reply.readException();
        // 1 marks a non-null Parcelable, which follows it.
        assertEquals(1, reply.readInt());
        assertEquals("42", Bundle.CREATOR.createFromParcel(reply).getString("answer"));
    }

    @Test
    public void viewHelpersFindTextsAndCopyDownloads() {
        android.widget.LinearLayout root = new android.widget.LinearLayout(App.getInstance());
        android.widget.TextView text = new android.widget.TextView(App.getInstance());
        text.setText("跳过 5s");
        text.setId(android.R.id.text1);
        root.addView(text);
        // The first pattern matches the start of the text, the second does not.
        assertTrue(ViewUtil.findTextOnViews(root, new String[]{"^跳过"}));
        assertFalse(ViewUtil.findTextOnViews(root, new String[]{"^关闭"}));
        // An empty id and an unknown id both give false rather than throwing.
        assertFalse(ViewUtil.findIdOnViews(root, new String[]{"", "no_such_id"}));
        // A null root gives false.
        assertFalse(ViewUtil.findTextOnViews(null, new String[]{"^跳过"}));

        DownloadInfo source = new DownloadInfo();
        source.id = 7;
        source.url = "http://127.0.0.1/x";
        source.headers.put("a", "b");
        DownloadInfo copy = new DownloadInfo();
        ViewUtil.toDownloadInfo(source, copy);
        assertEquals(7, copy.id);
        assertEquals(source.url, copy.url);
        source.headers.put("c", "d");
        // Adding to the source's headers after the copy leaves the copy at one header, so the copy
        // has its own map.
        assertEquals(1, copy.headers.size());
    }
}
