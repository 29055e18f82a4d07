/*
 * Checks that ItemListAdapter.setItems keeps its own copy of the list and notifies its registered
 * observers once per call. The adapter is an anonymous subclass whose getView returns null,
 * because the test uses only the count, item and id methods.
 */
package com.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** ItemListAdapter keeps its own copy of the items and tells its observers. */
@RunWith(RobolectricTestRunner.class)
public class ItemListAdapterTest {

    @Test
    public void setItemsCopiesAndNotifies() {
        ItemListAdapter<String> adapter = new ItemListAdapter<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }
        };
        int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        List<String> items = new ArrayList<>(Arrays.asList("a", "b"));
        adapter.setItems(items);
        // Adding to the caller's list after setItems leaves the count at 2, which shows the
        // adapter holds a copy.
        items.add("c");
        assertEquals(2, adapter.getCount());
        assertEquals(1, changes[0]);
        adapter.setItems(Arrays.asList("x"));
        assertEquals(1, adapter.getCount());
        assertEquals("x", adapter.getItem(0));
        // Position 0 gets item id 0.
        assertEquals(0, adapter.getItemId(0));
        // Two setItems calls give two onChanged calls.
        assertEquals(2, changes[0]);
    }
}
