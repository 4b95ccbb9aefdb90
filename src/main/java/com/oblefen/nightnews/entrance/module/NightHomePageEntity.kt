/*
 * Mutable data holder pairing a numeric id with a name and a cover string.
 */
package com.oblefen.nightnews.entrance.module

data class NightHomePageEntity (var id:Int,var name:String,var cover:String)
