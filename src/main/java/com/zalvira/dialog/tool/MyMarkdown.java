package com.zalvira.dialog.tool;

import android.app.Activity;
import android.view.View;

import br.tiagohm.markdownview.MarkdownView;
import br.tiagohm.markdownview.css.styles.Github;

import com.zalvira.dialog.R;

/**
 * Markdown支持
 */

public class MyMarkdown {

    /**
     * The layout is inflated with a null root, so the view has no parent and the caller must
     * attach it.
     */
    public static View createMarkdownView(Activity activity, String text) {

        View view = View.inflate(activity, R.layout.activity_markdown, null);

        final MarkdownView mMarkdownView = view.findViewById(R.id.markdown_view);
        mMarkdownView.ʼ(new Github());

        mMarkdownView.ʽ(text);
        return view;
    }
}
