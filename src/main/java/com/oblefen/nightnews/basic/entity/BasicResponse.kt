package com.oblefen.nightnews.basic.entity

/**
 * The response body, under the name its subclasses use.
 */
typealias BasicResponse<D> = BasicResponse1<D>
