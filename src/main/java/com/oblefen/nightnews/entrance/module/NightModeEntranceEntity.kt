/*
 * Holds one night-mode entrance entry: its id, name and cover.
 */
package com.oblefen.nightnews.entrance.module

data class NightModeEntranceEntity(var id: Int, var name: String, var cover: String)
