/*
 * Holds the search url returned by the search address endpoint.
 */
package com.oblefen.nightnews.news.model

data class SearchAddress(var url:String)
