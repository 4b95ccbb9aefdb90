package com.oblefen.nightnews.mine.model

import com.oblefen.nightnews.basic.entity.BasicResponse1

/**
 * Login response whose payload is a plain String.
 */
class UserLoginResponse : BasicResponse1<String>()
