/*
 * Renders the about text as Markdown through MyMarkdown, then starts CheckUpdateTask on the Go
 * executor.
 */
package com.zalvira.dialog.task.ui;

import android.os.Bundle;

import com.zalvira.dialog.R;
import com.zalvira.dialog.task.update.CheckUpdateTask;
import com.zalvira.dialog.tool.Go;
import com.zalvira.dialog.tool.MyMarkdown;

/**
 * 关于页：说明文字，并在后台检查更新
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setContentView(MyMarkdown.createMarkdownView(this, getString(R.string.about_text)));
        // Runs off the main thread, so onCreate returns without waiting for the check.
        Go.execute(new CheckUpdateTask(this));
    }
}
