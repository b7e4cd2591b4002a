/*
 * Shows the items inside one order with the same pattern as the history list. It holds a nullable
 * list of item view data and inflates the detail item cell layout for each row. Only the item is
 * bound, with no click listener.
 */
package com.allevan.android.goevent.modules.ordering.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.allevan.android.goevent.R
import com.allevan.android.goevent.modules.base.adapters.BaseListAdapter
import com.allevan.android.goevent.modules.base.adapters.BindingViewHolder
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderHistoryItemViewData

/**
 * getList, getItemCount and binding read the items field, so a setList call takes effect here
 * rather than in the list passed to the base class.
 */
class OrderHistoryDetailAdapter(private var items: List<OrderHistoryItemViewData>? = null)
    : BaseListAdapter<OrderHistoryItemViewData>(items) {

    override fun getList(): List<OrderHistoryItemViewData>? {
        return this.items
    }

    override fun setList(items: List<OrderHistoryItemViewData>?) {
        this.items = items
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows.
        return getList()?.size ?: 0
    }

    /**
     * Returning the inner OrderViewHolder still fits the BindingViewHolder type, because
     * onBindViewHolder only touches holder.binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
                R.layout.ordering_order_history_detail_item_cell, parent, false)

        return OrderViewHolder(binding)
    }

    /**
     * An out-of-range position or a null list binds null for the row instead of throwing.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // 41 is the generated data binding variable id of the item layout
        holder.binding.setVariable(41, getList()?.getOrNull(position))
    }

    /**
     * Adds nothing to BindingViewHolder, and as an inner class each instance keeps a reference to
     * its adapter.
     */
    inner class OrderViewHolder(binding: ViewDataBinding) : BindingViewHolder(binding)
}
