/*
 * Collects SQL messages posted over EventBus for one package and shows them as text, filtered by
 * four checkboxes whose states persist. onCreate restores each box from the inherited prefs under
 * the keys sqlcipher, wcdb, stack and sql, and onCheckedChanged writes every change back under the
 * same key. onEMessage runs on the main thread. It keeps only events with id 200006 whose package
 * matches the inherited packageName, and it appends their message, SQL and stack to printView as
 * the boxes allow. The options menu copies the collected text to the clipboard or clears it.
 */
package com.zalvira.dialog.task.ui.expand;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalvira.dialog.App;
import com.zalvira.dialog.R;
import com.zalvira.dialog.task.base.BaseApp;
import com.zalvira.dialog.task.event.EMessage;
import com.zalvira.dialog.task.receiver.SqlEMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示 sqlcipher / wcdb 的 SQL 日志
 */

public class SqlActivity extends BaseDevActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * sqlcipherBox and wcdbBox decide whether a message type is shown at all, while sqlBox and
     * stackBox only add sections to messages that pass.
     */
    public CheckBox sqlcipherBox, wcdbBox, stackBox, sqlBox;
    public TextView printView;

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sql);


        sqlcipherBox = findViewById(R.id.sqlcipher);
        // setChecked runs before the listener is attached, so restoring the saved value does not
        // fire onCheckedChanged and write the same value straight back.
        sqlcipherBox.setChecked(prefs.getBoolean("sqlcipher", false));
        sqlcipherBox.setOnCheckedChangeListener(this);

        wcdbBox = findViewById(R.id.wcdb);
        wcdbBox.setChecked(prefs.getBoolean("wcdb", false));
        wcdbBox.setOnCheckedChangeListener(this);

        stackBox = findViewById(R.id.stack);
        stackBox.setChecked(prefs.getBoolean("stack", false));
        stackBox.setOnCheckedChangeListener(this);

        printView = findViewById(R.id.print);
        // The log starts empty on every onCreate and is not kept, so recreating the activity loses
        // earlier output.
        printView.setText("");

        sqlBox = findViewById(R.id.sql);
        sqlBox.setChecked(prefs.getBoolean("sql", false));
        sqlBox.setOnCheckedChangeListener(this);

        App.getInstance().logDebug("SqlActivity onCreate", packageName);
    }

    /**
     * 接收 SQL 消息，按勾选项输出到文本框
     *
     * @param event 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEMessage(EMessage event) {
        // The cast below assumes every event with this id is a SqlEMessage, and events with any
        // other id are ignored.
        if (event.msgId == 200006) {
            SqlEMessage eMessage = (SqlEMessage) event;
            // Messages from any package other than this activity's inherited packageName are
            // dropped.
            if (eMessage.packageName.equals(packageName)) {

                // Type 0 is shown only when the sqlcipher box is checked and type 1 only when the
                // wcdb box is checked; any other type appends nothing.
                switch (eMessage.type) {
                    case 0:
                        if (sqlcipherBox.isChecked()) {
                            // Each entry is a blank line, the message, then optional SQL and stack
                            // lines. For example, message "open" and SQL "SELECT 1" with the sql
                            // box checked append "\nopen\nSELECT 1\n".
                            if (!TextUtils.isEmpty((CharSequence) eMessage.msg)) {
                                printView.append("\n");
                                printView.append((CharSequence) eMessage.msg);
                                printView.append("\n");
                            }

                            // SQL and stack are checked apart from the message, so they still
                            // print when msg is empty, just without the leading blank line.
                            if (sqlBox.isChecked() && !TextUtils.isEmpty(eMessage.sql)) {
                                printView.append(eMessage.sql);
                                printView.append("\n");
                            }

                            if (stackBox.isChecked() && !TextUtils.isEmpty(eMessage.stack)) {
                                printView.append(eMessage.stack);
                                printView.append("\n");
                            }
                        }
                        break;

                    case 1:
                        // Same layout as type 0; only the box that enables it differs.
                        if (wcdbBox.isChecked()) {
                            if (!TextUtils.isEmpty((CharSequence) eMessage.msg)) {
                                printView.append("\n");
                                printView.append((CharSequence) eMessage.msg);
                                printView.append("\n");
                            }

                            if (sqlBox.isChecked() && !TextUtils.isEmpty(eMessage.sql)) {
                                printView.append(eMessage.sql);
                                printView.append("\n");
                            }

                            if (stackBox.isChecked() && !TextUtils.isEmpty(eMessage.stack)) {
                                printView.append(eMessage.stack);
                                printView.append("\n");
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the copy and clear items that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.sql, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items still fall through to the superclass, and its return value is passed
        // back.
        switch (item.getItemId()) {
            case R.id.copy:
                // Copies everything appended so far, including the leading newlines.
                BaseApp.copyToClipboard(printView.getText().toString());
                break;

            case R.id.clear:
                printView.setText("");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each box saves under the same key that onCreate reads, so a checked state comes back the
        // next time the activity is created.
        if (buttonView == sqlcipherBox) {
            prefs.edit().putBoolean("sqlcipher", isChecked).apply();
        }
        if (buttonView == wcdbBox) {
            prefs.edit().putBoolean("wcdb", isChecked).apply();
        }
        if (buttonView == stackBox) {
            prefs.edit().putBoolean("stack", isChecked).apply();
        }
        if (buttonView == sqlBox) {
            prefs.edit().putBoolean("sql", isChecked).apply();
        }
    }
}
