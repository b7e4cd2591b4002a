package com.allevan.android.goevent.modules.ordering.provider.square.model

/**
 * A page of the modifier lists; SquareEndpoint.getCursorResponse asks for the next one by this type.
 */
class SquareModifiersResponse : SquareResponse()
