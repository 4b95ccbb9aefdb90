/*
 * Fixes BasicResponse's payload type to String for the user login response.
 */
package com.oblefen.nightnews.mine.model

import com.oblefen.nightnews.basic.entity.BasicResponse

class UserLoginResponse : BasicResponse<String>()
