/*
 * Adapts a list of T to a RecyclerView while keeping two lists: items, the full set, and
 * filteredItems, which is what is shown and counted. setItems points both lists at the given list
 * and sorts it with compare. The Filter from getFilter builds a literal, case-insensitive Pattern
 * from the query, keeps the items for which matchesFilter returns true, and swaps filteredItems
 * when the results are published. Rows default to BaseViewHolder, whose clicks and long clicks go
 * to the registered listeners with the holder's current adapter position.
 */
package dialog.box.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import dialog.box.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Items are sorted by this adapter's own compare and filtered by its matchesFilter; subclasses supply
 * both.
 */
public abstract class BaseRecyclerViewAdapter<T>

extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, Comparator<T> {
  public static interface OnItemLongClickListener {
    public boolean onItemLongClick(View view, int position);
  }
  
  public interface OnItemClickListener {
    public void onItemClick(View view, int position); 
  }
  
  public interface IntRunnable {
  }
  
  private List<T> items = new ArrayList<T>();
  private List<T> filteredItems = new ArrayList<T>();
  private OnItemClickListener itemClickListener;
  private OnItemLongClickListener itemLongClickListener;
  
  /**
   * Subclasses build their rows in onCreateItemViewHolder; by default a BaseViewHolder.
   */
  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    return onCreateItemViewHolder((RecyclerView) viewGroup, viewType);
  }

  /**
   * Ignores viewType and inflates base_view_holder with the click wiring; override this for other
   * row types.
   */
  public RecyclerView.ViewHolder onCreateItemViewHolder(RecyclerView parent, int viewType) {
    return createViewHolder(parent);
  }

  @Override
  public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    onBindItemViewHolder(holder, position);
  }

  public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

  public final void refreshItem(int position) {
    notifyItemChanged(position);
  }

  public final void refreshRange(int positionStart, int itemCount) {
    notifyItemRangeChanged(positionStart, itemCount);
  }

  /**
   * Notifies one insertion at the last index, so pass the size after appending: a size of 5
   * announces position 4.
   */
  public final void refreshAfterInsert(int size) {
    notifyItemRangeInserted(size - 1, 1);
  }
  
  protected final BaseViewHolder createViewHolder(RecyclerView parent) {
    BaseViewHolder viewHolder = new BaseViewHolder(
        (LinearLayoutCompat) LayoutInflater
            .from(parent.getContext())
            .inflate(R.layout.base_view_holder, parent, false));
    
    // The position is read when the click happens, not at bind time, so it follows the row after
    // moves.
    viewHolder.itemView.setOnClickListener(v ->
      dispatchItemClick(v, viewHolder.getAdapterPosition()));
    
    viewHolder.itemView.setOnLongClickListener(v -> {
      dispatchItemLongClick(v, viewHolder.getAdapterPosition());
      // Returning true consumes the long press, so the plain click listener does not also fire.
      return true;
    });
    
    return viewHolder;
  }
  
  /**
   * Both lists share the caller's list, which is sorted in place; no change is notified, so
   * callers refresh afterwards.
   */
  public final void setItems(List<T> items) {
    this.items = items;
    filteredItems = items;
    Collections.sort(items, this);
  }
  
  public final void dispatchItemClick(View view, int position) {
    if (itemClickListener != null)
      itemClickListener.onItemClick(view, position);
  }
  
  public final void dispatchItemLongClick(View view, int position) {
    if (itemLongClickListener != null)
      itemLongClickListener.onItemLongClick(view, position);
  }
  
  
  // Subclasses override this to define the order used by setItems
  @Override
  public int compare(T a, T b) {
    // Every pair compares equal, and Collections.sort is stable, so the order given to setItems is
    // kept.
    return 0;
  }
  
  @Override
  public final Filter getFilter() {
    return new Filter() {
        
        @Override
        protected final FilterResults performFiltering(CharSequence constraint) {
          FilterResults filterResults = new FilterResults();
          
          String query;
          
          // A null constraint is treated as empty, which shows every item.
          if (constraint != null) query = constraint.toString();
          else query = "";
          
          // Runs on the filter's worker thread: filteredItems is swapped only in publishResults.
          List<T> matched;
          if (query.isEmpty()) {
            // The full list itself, not a copy, becomes the result.
            matched = items;
          } else {
            
            // LITERAL makes characters such as . or * match themselves; CASE_INSENSITIVE lets "ab"
            // match "AB".
            Pattern pattern =
                Pattern.compile(query, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
                
            final ArrayList<T> list = new ArrayList<T>();
            
            for (final T item : items) {
              if (matchesFilter(item, pattern)) list.add(item);
            }
            
            matched = list;
          }
          
          filterResults.values = matched;
          filterResults.count = matched.size();
          
          return filterResults;
        }
        
        @Override
        protected final void publishResults(CharSequence constraint, FilterResults results) {
          if (results != null && results.values != null) {
            filteredItems = (ArrayList<T>) results.values;
            // A full refresh is used because the shown count can change arbitrarily.
            notifyDataSetChanged();
          }
        }
      };
  }
  
  public void setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
  }
  
  public void setOnItemLongClickListener(OnItemLongClickListener listener) {
    itemLongClickListener = listener;
  }
  
  
  public boolean matchesFilter(final T item, final Pattern pattern) {
    // The default rejects every item, so a non-empty query shows nothing until a subclass
    // overrides this.
    return false;
  }
  
  @Override
  public final int getItemCount() {
    // Counts the filtered list, so bound positions index getFilteredItems, not the full list.
    return filteredItems.size();
  }
  
  protected final List<T> getFilteredItems() {
    return filteredItems;
  }
  
  /**
   * Only createViewHolder builds this holder; its views come from the title, content and icon ids
   * of base_view_holder.
   */
  public static class BaseViewHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView titleView;
    public AppCompatTextView contentView;
    public AppCompatImageView iconView;
    
    private BaseViewHolder(LinearLayoutCompat itemView) {
      super(itemView);
      
      titleView = itemView.findViewById(R.id.title);
      contentView = itemView.findViewById(R.id.content);
      iconView = itemView.findViewById(R.id.icon);
    }
  }
}
