/*
 * Base list adapter that keeps its own copy of the items and leaves view creation to subclasses,
 * using each item's position as its id.
 */
package com.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> items = new ArrayList<>();

    public ItemListAdapter(Context context){
        this.context =context;
    }


    /**
     * Copies the items into the internal list instead of keeping the caller's list, then refreshes
     * attached views; a null list throws.
     */
    public void setItems(List<T> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list is reordered.
        return position;
    }
}
