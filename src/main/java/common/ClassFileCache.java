/*
 * Holds an int type and plugs into ClassTreeView as its file filter.
 */
package common;

import dialog.box.expand.rewrite.ClassTreeView;

/**
 * The class tree's file filter.
 */
public class ClassFileCache implements ClassTreeView.ClassFileFilter {
    private final int type;

    public ClassFileCache(int type) {
        this.type = type;
    }
}
