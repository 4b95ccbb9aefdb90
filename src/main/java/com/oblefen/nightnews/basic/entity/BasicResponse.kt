/*
 * Holds a response's status code, message and payload of type D, checked against the codes below.
 */
package com.oblefen.nightnews.basic.entity

/**
 * 基本接口统一响应体.
 */
open class BasicResponse<D> {

    companion object {
        // 成功状态码.
        const val CODE_SUCCESS = 1

        // 登录信息失效状态码.
        const val CODE_LOG_OUTED = 10001
    }

    /**
     * Defaults to 0, which matches neither success nor logged-out code.
     */
    var code = 0

    var data: D? = null

    var msg = ""

}
