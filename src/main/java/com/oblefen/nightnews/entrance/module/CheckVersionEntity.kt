/*
 * Holds the version-check reply fields and two update-type constants, force being 2.
 */
package com.oblefen.nightnews.entrance.module

data class CheckVersionEntity(var version_num :String, var pack_add: String, var is_upgrade: Int,var message :String){
   companion object {
       const val UPDATE_TYPE_FORCE = 2
       const val UPDATE_TYPE_NOT_FORCE = 1
   }
}
