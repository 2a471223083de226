/*
 * Binds method entries to list rows, sorting and filtering them by method name. Each row shows the
 * name as its title, a signature built from the return and parameter types, and the method icon,
 * with the method kept as the content view's tag.
 */
package dialog.box.expand.rewrite;

import androidx.recyclerview.widget.RecyclerView;

import dialog.box.R;
import dialog.box.recyclerview.BaseRecyclerViewAdapter;

import java.util.regex.Pattern;

public class MethodListAdapter<T extends DexBackedMethodLife> extends BaseRecyclerViewAdapter<T> {
    @Override
    public final int compare(T lhs, T rhs) {
        // If either item is null, the comparison returns 0 and treats it as equal to the other.
        if (lhs != null && rhs != null) {
            return lhs.getName().compareTo(rhs.getName());
        } else {
            return 0;
        }
    }

    @Override
    public final boolean matchesFilter(T item, Pattern pattern) {
        // A row is kept when the pattern is found anywhere in the method name.
        return pattern.matcher(item.getName()).find();
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseRecyclerViewAdapter.BaseViewHolder vh = (BaseRecyclerViewAdapter.BaseViewHolder) holder;
        DexBackedMethodLife item = getFilteredItems().get(position);
        vh.titleView.setText(item.getName());
        vh.contentView.setText(
                SmaliSignatureConverter.convert(
                        item.getReturnType(),
                        item.getParameterTypes()
                )
        );
        vh.contentView.setTag(item);
        vh.iconView.setImageResource(R.drawable.ic_method);
    }
}
