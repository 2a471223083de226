/*
 * Stand-in for the MarkdownView library's Github style (not served): a small GitHub-like sheet.
 */
package br.tiagohm.markdownview.css.styles;

public class Github {
    public String toCss() {
        return "body{font-family:sans-serif;color:#24292e;padding:8px;line-height:1.5}"
                + "h1,h2{border-bottom:1px solid #eaecef}code{background:#f6f8fa;padding:2px 4px}";
    }
}
