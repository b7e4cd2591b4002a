/*
 * Tests the two order history adapters: their item counts, binding a position into a view holder,
 * and replacing the list, including with an empty or null list. OrderHistoryAdapter binds both the
 * cell and the listener it was built with, while OrderHistoryDetailAdapter binds only the item.
 */
package com.allevan.android.goevent.modules.ordering.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.allevan.android.goevent.AppTest;
import com.allevan.android.goevent.modules.base.adapters.BindingViewHolder;
import com.allevan.android.goevent.modules.ordering.listener.OrderHistoryDetailItemClickListener;
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderHistoryCellViewData;
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderHistoryItemViewData;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OrderHistoryAdapterTest extends AppTest {

    @Test
    public void historyCountsItsCellsAndBindsEachWithTheListener() {
        // An empty listener is enough because only its identity is checked.
        OrderHistoryDetailItemClickListener listener = new OrderHistoryDetailItemClickListener() {};
        List<OrderHistoryCellViewData> cells = Arrays.asList(new OrderHistoryCellViewData(), new OrderHistoryCellViewData());
        OrderHistoryAdapter adapter = new OrderHistoryAdapter(cells, listener);
        assertEquals(2, adapter.getItemCount());
        // A plain FrameLayout serves as the parent, with view type 0.
        BindingViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context()), 0);
        adapter.onBindViewHolder(holder, 1);
        // Binding position 1 puts that cell in variable slot 41 and the listener in slot 39, both
        // checked by identity.
        assertSame(cells.get(1), holder.getBinding().getVariable(41));
        assertSame(listener, holder.getBinding().getVariable(39));
        // The inflated row's root is a LinearLayout.
        assertEquals(LinearLayout.class, holder.itemView.getClass());
        adapter.setList(Collections.emptyList());
        assertEquals(0, adapter.getItemCount());
        // A null list counts as zero items, just like an empty one.
        adapter.setList(null);
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void detailCountsItsItemsAndBindsEach() {
        List<OrderHistoryItemViewData> items = Arrays.asList(new OrderHistoryItemViewData(), new OrderHistoryItemViewData());
        OrderHistoryDetailAdapter adapter = new OrderHistoryDetailAdapter(items);
        assertEquals(2, adapter.getItemCount());
        BindingViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context()), 0);
        adapter.onBindViewHolder(holder, 0);
        assertSame(items.get(0), holder.getBinding().getVariable(41));
        // The detail adapter leaves slot 39 unset.
        assertNull(holder.getBinding().getVariable(39));
        adapter.setList(Collections.emptyList());
        assertEquals(0, adapter.getItemCount());
        // A null list passed to the constructor also gives zero items.
        assertEquals(0, new OrderHistoryDetailAdapter(null).getItemCount());
    }
}
