/*
 * Provides helpers that test whether a view hierarchy contains any of a set of resource id names,
 * or any TextView whose text matches one of a set of regexes. It also copies a Fetch Download into
 * a DownloadInfo. The two search functions stand alone: each returns false for a null root and
 * true on the first hit.
 */
@file:JvmName("ViewUtil")

package com.zalvira.dialog.tool.common

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.database.DownloadInfo
import java.util.ArrayDeque
import java.util.regex.Pattern

fun findIdOnViews(view: android.view.View?, ids: Array<String>): Boolean {
    if (view == null)
        return false
    for (id in ids) {
        if (!TextUtils.isEmpty(id)) {
            var context = view.context
            // Each non-empty name is resolved to a numeric id in the app's package, then looked up
            // under this view.
            if (view.findViewById<View>(context.applicationContext.resources.getIdentifier(id, "id", context.packageName))
                != null) {
                return true
            }
        }
    }
    return false
}

// Walks the view tree and checks every TextView's text against the given regex patterns
fun findTextOnViews(view: android.view.View?, texts: Array<String>): Boolean {
    if (view == null)
        return false
    val deque = ArrayDeque<android.view.View?>()
    deque.addLast(view)
    while (!deque.isEmpty()) {
        val current = deque.last
        deque.pollLast()
        if (current is ViewGroup) {
            // Children are pushed in reverse so the first child is popped next; children A, B, C
            // go in as C, B, A, giving a depth-first walk in layout order.
            for (i in current.childCount - 1 downTo 0) {
                deque.addLast(current.getChildAt(i))
            }
        }
        if (current is TextView) {
            var currentText = current.text.toString()
            for (text in texts) {
                // The pattern is compiled for every TextView, and find() matches anywhere, so "ok"
                // matches "Look".
                if (Pattern.compile(text).matcher(currentText).find()) {
                    return true
                }
            }
        }
    }
    return false
}


/**
 * Fills the given DownloadInfo in place and returns nothing; headers get a new map via toMap,
 * while extras is assigned as is.
 */
fun Download.toDownloadInfo(downloadInfo: DownloadInfo) {
    downloadInfo.id = this.id
    downloadInfo.namespace = this.namespace
    downloadInfo.url = this.url
    downloadInfo.file = this.file
    downloadInfo.group = this.group
    downloadInfo.priority = this.priority
    downloadInfo.headers = this.headers.toMap()
    downloadInfo.downloaded = this.downloaded
    downloadInfo.total = this.total
    downloadInfo.status = this.status
    downloadInfo.networkType = this.networkType
    downloadInfo.error = this.error
    downloadInfo.created = this.created
    downloadInfo.tag = this.tag
    downloadInfo.enqueueAction = this.enqueueAction
    downloadInfo.identifier = this.identifier
    downloadInfo.downloadOnEnqueue = this.downloadOnEnqueue
    downloadInfo.extras = this.extras
    downloadInfo.autoRetryMaxAttempts = this.autoRetryMaxAttempts
    downloadInfo.autoRetryAttempts = this.autoRetryAttempts
}
