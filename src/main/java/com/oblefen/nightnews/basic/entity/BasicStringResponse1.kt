package com.oblefen.nightnews.basic.entity

/**
 * [String] 类型的泛型响应体.
 */
class BasicStringResponse1 : BasicResponse<String>()
