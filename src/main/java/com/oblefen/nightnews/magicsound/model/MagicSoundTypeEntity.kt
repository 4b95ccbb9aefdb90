/*
 * Mutable record for one entry of the type list parsed in getMagicType.
 */
package com.oblefen.nightnews.magicsound.model

data class MagicSoundTypeEntity(var id: Int, var name: String, var type: Int)
