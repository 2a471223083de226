/*
 * Handles taps on one row of a class tree. Each gesture first finds the enclosing ClassTreeView by
 * walking up the view parents. It then changes the node's state through ClassTreeView's static
 * helpers. Finally it reports the node's path to the tree's click listener, if one is set. A plain
 * click depends on the tree's selection mode, while a long click always toggles selection.
 */
package dialog.box.expand.rewrite;

import android.view.View;
import android.view.ViewParent;

/**
 * A row's click expands or collapses its package (or, in selection mode, toggles its selection);
 * a long click selects it. Both are reported to the tree's OnNodeClickListener.
 */
class NodeClickAction implements View.OnClickListener, View.OnLongClickListener {
    private final ClassTreeView.TreeAdapter adapter;
    private final ClassTreeView.Node node;
    private final ClassTreeView.TreeAdapter.MyViewHolder holder;

    NodeClickAction(ClassTreeView.TreeAdapter adapter, ClassTreeView.Node node, int position,
                    ClassTreeView.TreeAdapter.MyViewHolder holder) {
        this.adapter = adapter;
        this.node = node;
        this.holder = holder;
        // Only the long-click listener is registered here; the constructor attaches this object to
        // the holder's row so long presses reach onLongClick.
        holder.itemView.setOnLongClickListener(this);
    }

    private ClassTreeView treeView() {
        ViewParent parent = holder.itemView.getParent();
        // The row must be attached somewhere below a ClassTreeView, since the loop stops only when
        // it reaches one.
        while (!(parent instanceof ClassTreeView)) {
            parent = parent.getParent();
        }
        return (ClassTreeView) parent;
    }

    @Override
    public void onClick(View v) {
        ClassTreeView treeView = treeView();
        // Read before the state change, so the listener gets the position the row had when it was
        // tapped.
        int position = holder.getBindingAdapterPosition();
        if (treeView.selectionMode) {
            ClassTreeView.toggleSelection(treeView, node);
        } else {
            // The flag is flipped first so toggleNode works with the new expanded state.
            node.isExpanded = !node.isExpanded;
            ClassTreeView.toggleNode(treeView, holder, node);
        }
        if (treeView.clickListener != null) {
            treeView.clickListener.onNodeClick(treeView, position, node.path, false);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        ClassTreeView treeView = treeView();
        int position = holder.getBindingAdapterPosition();
        ClassTreeView.toggleSelection(treeView, node);
        if (treeView.clickListener != null) {
            treeView.clickListener.onNodeClick(treeView, position, node.path, true);
        }
        // Returning true consumes the press, so the same gesture does not also fire onClick.
        return true;
    }
}
