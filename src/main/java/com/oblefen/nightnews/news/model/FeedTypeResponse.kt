/*
 * Fixes BasicResponse's payload type to a FeedTypeEntity list for feed types.
 */
package com.oblefen.nightnews.news.model

import com.oblefen.nightnews.basic.entity.BasicResponse

class FeedTypeResponse : BasicResponse<List<FeedTypeEntity>>()
