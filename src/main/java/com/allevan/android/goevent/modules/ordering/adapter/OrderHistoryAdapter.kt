/*
 * Feeds a RecyclerView of order-history cells. The list given to the constructor, or later to
 * setList, is what getList returns and what getItemCount counts. Each bound cell receives its own
 * view data plus the shared detail-click listener through data binding.
 */
package com.allevan.android.goevent.modules.ordering.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.allevan.android.goevent.R
import com.allevan.android.goevent.modules.base.adapters.BaseListAdapter
import com.allevan.android.goevent.modules.base.adapters.BindingViewHolder
import com.allevan.android.goevent.modules.ordering.listener.OrderHistoryDetailItemClickListener
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderHistoryCellViewData

/**
 * The cells list also goes to BaseListAdapter, but getList, getItemCount and binding all read only
 * this class's own cells field, which setList replaces.
 */
class OrderHistoryAdapter(
        private var cells: List<OrderHistoryCellViewData>? = null,
        private var detailItemClickListener: OrderHistoryDetailItemClickListener? = null)
    : BaseListAdapter<OrderHistoryCellViewData>(cells) {

    override fun getList(): List<OrderHistoryCellViewData>? {
        return this.cells
    }

    override fun setList(cells: List<OrderHistoryCellViewData>?) {
        this.cells = cells
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so the adapter shows nothing instead of failing.
        return getList()?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
                R.layout.ordering_order_history_cell, parent, false)

        return BindingViewHolder(binding)
    }

    /**
     * getOrNull binds null instead of throwing when the position has no entry, for example
     * position 3 of a two-item list.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // 41 and 39 are the generated data binding variable ids of the cell layout
        holder.binding.setVariable(41, getList()?.getOrNull(position))
        // Every cell gets the same listener instance, and null is bound as it is when none was
        // supplied.
        holder.binding.setVariable(39, detailItemClickListener)
    }
}
