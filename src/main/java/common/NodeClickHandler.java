package common;

import dialog.box.expand.rewrite.ClassTreeView;

/**
 * Receives clicks on class tree rows.
 */
public interface NodeClickHandler extends ClassTreeView.OnNodeClickListener {
}
