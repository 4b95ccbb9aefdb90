/*
 * Fixes BasicResponse's payload type to FeedListEntity for feed list replies.
 */
package com.oblefen.nightnews.news.model

import com.oblefen.nightnews.basic.entity.BasicResponse

class FeedListResponse : BasicResponse<FeedListEntity>()
