/*
 * Wraps one SoundInfoEntity; getCollectionSound parses its response into this type.
 */
package com.oblefen.nightnews.magicsound.model

data class UserCollectionEntity(var sound: MagicAlbumsResponseEntity.SoundInfoEntity)
