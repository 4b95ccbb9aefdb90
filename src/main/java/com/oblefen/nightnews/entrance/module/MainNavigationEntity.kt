/*
 * Holds a navigation config status; constants name 1 open, 2 close.
 */
package com.oblefen.nightnews.entrance.module

data class MainNavigationEntity(var status: Int){
    companion object {
        const val CLOSE = 2
        const val OPEN = 1
    }
}
