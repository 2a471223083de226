/*
 * Stand-in for the MarkdownView library (not served from the registries this build reaches): a
 * WebView that renders markdown to HTML with the served org.commonmark library.
 */
package br.tiagohm.markdownview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import br.tiagohm.markdownview.css.styles.Github;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

public class MarkdownView extends WebView {
    private final StringBuilder styles = new StringBuilder();

    public MarkdownView(Context context) {
        super(context);
    }

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkdownView addStyleSheet(Github styleSheet) {
        styles.append(styleSheet.toCss());
        return this;
    }

    public void loadMarkdown(String text) {
        // Core CommonMark only: tables and other extensions that the library renders come out as
        // plain text here.
        String body = HtmlRenderer.builder().build().render(Parser.builder().build().parse(text));
        String html = "<html><head><meta charset=\"utf-8\"><style>" + styles + "</style></head><body>"
                + body + "</body></html>";
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
