/*
 * Settings screen whose switches are stored in the shared preferences file named digXposed, while
 * the WebDav account details live in a separate private file. onCreate loads the preference XML
 * and sends switch changes to onPreferenceChange. It also builds click handlers for backup,
 * restore, WebDav editing, the about page and the community link. The WebDav details are read once
 * into mBackupWebDavInfo, which the edit dialog updates after a valid save and which confirmBackup
 * and confirmRestore check before handing it to doBackup and doRestore.
 */
package com.zalvira.dialog.task.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.github.evranor.rsharedpreferences.RSharedPreferences;
import com.zalvira.dialog.App;
import com.zalvira.dialog.task.backup.BackupWebDavInfo;
import com.zalvira.dialog.task.base.BaseApp;
import com.zalvira.dialog.task.base.BasePreferenceActivity;
import com.zalvira.dialog.task.event.EMessage;
import com.zalvira.dialog.task.event.EventManager;
import com.zalvira.dialog.tool.Go;
import com.zalvira.dialog.tool.MyMarkdown;
import com.zalvira.dialog.tool.framework.util.IntentUtil;

import dialog.box.R;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the single change listener for all three switches, telling them apart by reference in
 * onPreferenceChange.
 */
public class SettingsActivity extends BasePreferenceActivity implements Preference.OnPreferenceChangeListener {
    /**
     * Kept as fields so onPreferenceChange can match the changed preference by identity; they are
     * assigned in onCreate and are null before it runs.
     */
    public SwitchPreference activeTip;
    public SwitchPreference showSys;
    public SwitchPreference roDebuggable;
    /**
     * Private store for the WebDav fields, under the keys web_dav_info_server,
     * web_dav_info_username, web_dav_info_password and web_dav_info_filename.
     */
    SharedPreferences prefs;
    /**
     * In-memory copy of the saved WebDav details, shared by the edit dialog, confirmBackup,
     * confirmRestore, doBackup and doRestore.
     */
    BackupWebDavInfo mBackupWebDavInfo;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        // The name and mode must be set before the XML is loaded, so that the switches bind to
        // digXposed rather than to the default preferences file.
        getPreferenceManager().setSharedPreferencesName("digXposed");
        getPreferenceManager().setSharedPreferencesMode(MODE_WORLD_READABLE);
        // The WebDav info, password included, stays in a private file: digXposed is world-readable.
        prefs = getSharedPreferences("web_dav_info", MODE_PRIVATE);
        // load settings from xml
        RSharedPreferences.sharedPreferencesBypass(this, () -> addPreferencesFromResource(R.xml.my_settings));
        // 设置ActiveTip开关时间监听器
        activeTip = (SwitchPreference) findPreference("active_tip");
        // findPreference returns null for a key missing from my_settings, which would make this
        // call fail.
        activeTip.setOnPreferenceChangeListener(this);
        // 设置显示系统APP开关时间监听器
        showSys = (SwitchPreference) findPreference("show_system");
        showSys.setOnPreferenceChangeListener(this);
        ///////// backup & web_dav_info
        mBackupWebDavInfo = new BackupWebDavInfo();
        // Defaults apply when nothing was saved yet: server and filename get preset values, and
        // username and password stay empty, which confirmBackup and confirmRestore treat as not
        // configured.
        mBackupWebDavInfo.server = prefs.getString("web_dav_info_server", "https://dav.jianguoyun.com/dav/");
        mBackupWebDavInfo.username = prefs.getString("web_dav_info_username", "");
        mBackupWebDavInfo.password = prefs.getString("web_dav_info_password", "");
        mBackupWebDavInfo.filename = prefs.getString("web_dav_info_filename", "backup.zip");
        // Returning false from these click listeners leaves the preference's default click
        // handling in place.
        findPreference("backup").setOnPreferenceClickListener(preference ->
        {
            confirmBackup(this);
            return false;
        });
        findPreference("restore").setOnPreferenceClickListener(preference ->
        {
            confirmRestore(this);
            return false;
        });
        findPreference("web_dav_info").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                View viewDialog = LayoutInflater.from(SettingsActivity.this).inflate(R.layout.dialog_web_dav_info, null);
                EditText server = viewDialog.findViewById(R.id.server);
                EditText username = viewDialog.findViewById(R.id.username);
                EditText password = viewDialog.findViewById(R.id.password);
                EditText filename = viewDialog.findViewById(R.id.filename);
                // Fields are prefilled from mBackupWebDavInfo, so they show the last saved values,
                // not text typed into an earlier cancelled dialog.
                server.setText(mBackupWebDavInfo.server);
                username.setText(mBackupWebDavInfo.username);
                password.setText(mBackupWebDavInfo.password);
                filename.setText(mBackupWebDavInfo.filename);
                filename.setEnabled(true);
                // Buttons get null listeners here and real ones in onShow, because getButton only
                // returns the button once the dialog is shown. A listener set directly on the
                // button keeps the dialog from closing on its own, so invalid input leaves it
                // open.
                final AlertDialog dialog = new AlertDialog.Builder(SettingsActivity.this)
                        .setTitle("设置WebDav信息")
                        .setView(viewDialog)
                        .setPositiveButton("确定", null)
                        .setNegativeButton("取消", null)
                        .setNeutralButton("测试", null)
                        .create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface viewDialog) {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                            final String server_str = server.getText().toString();
                            final String username_str = username.getText().toString();
                            final String password_str = password.getText().toString();
                            final String filename_str = filename.getText().toString();
                            // Fields are checked in the order server, username, password,
                            // filename, and only the first empty one is reported; for example, an
                            // empty username and password shows only the username toast.
                            if (TextUtils.isEmpty(server_str)) {
                                BaseApp.toast("服务器地址不能为空");
                            } else if (TextUtils.isEmpty(username_str)) {
                                BaseApp.toast("用户名不能为空");
                            } else if (TextUtils.isEmpty(password_str)) {
                                BaseApp.toast("密码不能为空");
                            } else if (TextUtils.isEmpty(filename_str)) {
                                BaseApp.toast("文件名不能为空");
                            } else {
                                // Each key is committed synchronously on its own, and the
                                // in-memory copy is updated afterwards, so later backups and
                                // restores use exactly the values just saved.
                                prefs.edit().putString("web_dav_info_server", server_str).commit();
                                prefs.edit().putString("web_dav_info_username", username_str).commit();
                                prefs.edit().putString("web_dav_info_password", password_str).commit();
                                prefs.edit().putString("web_dav_info_filename", filename_str).commit();
                                mBackupWebDavInfo.server = server_str;
                                mBackupWebDavInfo.username = username_str;
                                mBackupWebDavInfo.password = password_str;
                                mBackupWebDavInfo.filename = filename_str;
                                dialog.dismiss();
                            }
                        });
                        // Tests the values currently in the fields without saving them, by
                        // uploading and then downloading with them.
                        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Observable.create((Observable.OnSubscribe<String>) subscriber ->
                                {
                                    subscriber.onStart();
                                    final String server_str = server.getText().toString();
                                    final String username_str = username.getText().toString();
                                    final String password_str = password.getText().toString();
                                    final String filename_str = filename.getText().toString();
                                    // A fresh object, so the test never alters mBackupWebDavInfo.
                                    final BackupWebDavInfo backupTestWebDavInfo = new BackupWebDavInfo(server_str, username_str, password_str, filename_str);
                                    boolean result = false;
                                    try {
                                        // The test uses the typed filename plus .temp, so that
                                        // backup.zip becomes backup.zip.temp and the test targets
                                        // a different name than real backups.
                                        backupTestWebDavInfo.filename += ".temp";
                                        // Restore is tried only if the upload succeeded, and any
                                        // Throwable from either call counts as a failure.
                                        result = MyMarkdown.backupToWebDav(backupTestWebDavInfo);
                                        if (result) {
                                            result = MyMarkdown.restoreFromWebDav(backupTestWebDavInfo);
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                        result = false;
                                    }
                                    // Success completes the stream; failure emits an error whose
                                    // message onError shows in an alert.
                                    if (result) {
                                        subscriber.onCompleted();
                                    } else {
                                        subscriber.onError(new Throwable("测试失败"));
                                    }
                                    subscriber.unsubscribe();
                                })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<String>() {
                                            // Callbacks are observed on the main thread, so hiding
                                            // the progress and showing the toast or alert happen
                                            // on the UI thread.
                                            @Override
                                            public void onCompleted() {
                                                dismissProgress();
                                                BaseApp.toast("测试Ok!");
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                dismissProgress();
                                                showAlert("提示", throwable.getMessage());
                                            }

                                            @Override
                                            public void onNext(String s) {
                                                // none
                                            }

                                            // Shows the progress indicator that both terminal
                                            // callbacks dismiss.
                                            @Override
                                            public void onStart() {
                                                showProgress();
                                            }
                                        });
                            }
                        });
                    }
                });
                dialog.show();
                return false;
            }
        });
        // 设置ro_debuggable开关监听器
        roDebuggable = (SwitchPreference) findPreference("ro_debuggable");
        // The enabled state reflects switchModule only at creation time, while onPreferenceChange
        // re-checks it on every toggle.
        roDebuggable.setEnabled(App.pref().getBoolean("switchModule", false));
        roDebuggable.setOnPreferenceChangeListener(this);
        // 设置About页跳转监听器
        findPreference("about").setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(SettingsActivity.this.getApplicationContext(), AboutActivity.class));
            return false;
        });
        // 设置内部交流监听器
        findPreference("internal_community").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            // 入群认证key
            private final String key = "GROUP_KEY_PLACEHOLDER";

            // Tries the app deep link first, with the key appended. If no activity handles it,
            // startActivity throws and the same group is opened in a browser instead.
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + key));
                try {
                    startActivity(intent);
                } catch (Throwable unused) {
                    IntentUtil.openBrowser(SettingsActivity.this, "https://jq.qq.com/?_wv=1027&k=GROUP_KEY_PLACEHOLDER");
                }
                // True marks the click as handled.
                return true;
            }
        });
    }


    @Override
    // 标题栏返回按钮
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow behaves like the back key, and any other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Returning true lets the new value be stored; returning false leaves the switch unchanged.
     * Any value that is not a Boolean, or any preference other than the three switches, falls
     * through to the final false and is rejected.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // ActiveTip开关监听器
        if (preference == activeTip) {
            if (newValue instanceof Boolean) {
                // The new Boolean is sent as the message payload, with a fixed code for each
                // switch; the receivers are outside this class.
                EventManager.sendMessage(new EMessage(10001, newValue));
                return true;
            }
        }
        // 显示系统APP开关监听器
        if (preference == showSys) {
            if (newValue instanceof Boolean) {
                EventManager.sendMessage(new EMessage(200007, newValue));
                return true;
            }
        }
        // ro_debuggable开关监听器
        if (preference == roDebuggable) {
            if (newValue instanceof Boolean) {
                // Turning ro_debuggable either on or off requires switchModule to be true.
                // Otherwise an alert is shown and the change is refused.
                if (App.pref().getBoolean("switchModule", false)) {
                    return true;
                } else {
                    showAlert("提示", "该功能是Xposed功能，需要先开启模块总开关");
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Only username and password are checked, since server and filename have non-empty defaults.
     * The backup starts only when the listener given to App.secondConfirmationDialog is invoked.
     */
    public static void confirmBackup(SettingsActivity activity) {
        if (TextUtils.isEmpty(activity.mBackupWebDavInfo.username) || TextUtils.isEmpty(activity.mBackupWebDavInfo.password)) {
            BaseApp.toast("请先设置WebDav信息");
        } else {
            App.secondConfirmationDialog(activity, "此操作将会覆盖云端已有数据，是否继续备份？", (dialog, which) -> {
                Go.execute(() -> doBackup(activity));
            });
        }
    }

    /**
     * Reports the boolean result of MyMarkdown.backupToWebDav as a toast. It uses the saved
     * details in mBackupWebDavInfo, not unsaved dialog text.
     */
    public static void doBackup(SettingsActivity activity) {
        if (MyMarkdown.backupToWebDav(activity.mBackupWebDavInfo)) {
            BaseApp.toast("备份完成");
        } else {
            BaseApp.toast("备份失败");
        }
    }

    /**
     * Same checks as confirmBackup, but the confirmation warns that local data will be replaced.
     */
    public static void confirmRestore(SettingsActivity activity) {
        if (TextUtils.isEmpty(activity.mBackupWebDavInfo.username) || TextUtils.isEmpty(activity.mBackupWebDavInfo.password)) {
            BaseApp.toast("请先设置WebDav信息");
        } else {
            App.secondConfirmationDialog(activity, "此操作将会覆盖本地数据，是否继续恢复数据？", (dialog, which) -> {
                Go.execute(() -> doRestore(activity));
            });
        }
    }

    /**
     * On success, a toast and a dialog both report completion. The dialog is posted to the main
     * looper so it is built on the UI thread whatever thread this runs on, and its positive button
     * calls BaseApp.killApp with this package name, matching the message that the restore takes
     * effect after a restart.
     */
    public static void doRestore(SettingsActivity activity) {
        if (MyMarkdown.restoreFromWebDav(activity.mBackupWebDavInfo)) {
            BaseApp.toast("恢复完成，重启应用后生效");
            new Handler(activity.getMainLooper()).post(() ->
            {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("恢复完成，重启应用后生效")
                        .setPositiveButton("重启应用", (dialog, which) -> BaseApp.killApp(activity.getPackageName()))
                        .setNegativeButton("取消", null).create().show();
            });
        } else {
            BaseApp.toast("恢复失败");
        }
    }
}
