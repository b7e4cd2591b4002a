package com.allevan.android.goevent.modules.ordering.listener

/**
 * Bound on each order history cell, for a tap that opens the order's detail.
 */
interface OrderHistoryDetailItemClickListener
