package com.allevan.android.goevent.modules.ordering.model.viewdata

/**
 * What one item row of an order's detail binds.
 */
class OrderHistoryItemViewData
