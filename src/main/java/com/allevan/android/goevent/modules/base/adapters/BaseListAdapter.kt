package com.allevan.android.goevent.modules.base.adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are data bound; each subclass keeps its rows behind getList and setList.
 */
abstract class BaseListAdapter<T>(list: List<T>?) : RecyclerView.Adapter<BindingViewHolder>() {

    abstract fun getList(): List<T>?

    abstract fun setList(list: List<T>?)
}
