package com.allevan.android.goevent.modules.ordering.model.viewdata

/**
 * What one cell of the order history binds.
 */
class OrderHistoryCellViewData
