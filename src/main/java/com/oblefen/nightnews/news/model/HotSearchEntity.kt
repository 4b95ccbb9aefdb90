/*
 * Holds one hot search word from the hot-word list response.
 */
package com.oblefen.nightnews.news.model

data class HotSearchEntity(
        var name: String)
