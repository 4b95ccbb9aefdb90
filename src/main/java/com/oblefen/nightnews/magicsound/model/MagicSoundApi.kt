/*
 * Wraps the magic-sound endpoints for callers. Each public method picks a service call and fills
 * in its type code or optional album id. It then hands the resulting Observable to the inherited
 * request(), together with the caller's lifecycle transformer and a parser built from the callback
 * and the expected entity class. The service is built once per instance and shared by every
 * method. Collection calls reuse one path with a type code, 1 for sounds and 2 for albums, so the
 * code and the parser class must agree.
 */
package com.oblefen.nightnews.magicsound.model

import com.trello.rxlifecycle2.LifecycleTransformer
import com.oblefen.nightnews.basic.responseparse.DefaultListResponseParse
import com.oblefen.nightnews.basic.responseparse.DefaultResponseParse
import com.oblefen.nightnews.core.network.observer.ResponseCallback
import com.oblefen.nightnews.core.network.request.ApiRequest
import com.oblefen.nightnews.core.network.request.HttpRequest

class MagicSoundApi : ApiRequest() {

    /**
     * Built once when the instance is created. The paths in MagicSoundApiService start with "/",
     * so Retrofit resolves them against the host root, not against any path in the base URL.
     */
    private val magicSoundApiService = HttpRequest<MagicSoundApiService>().buildApiService(MagicSoundApiService::class.java,
            "https://api.example") as MagicSoundApiService


    /**
     * This is the only call that parses a list: DefaultListResponseParse gets the element class,
     * while every other method uses DefaultResponseParse with a single class.
     */
    fun getMagicType(lifecycleTransformer: LifecycleTransformer<String>, callback: ResponseCallback<List<MagicSoundTypeEntity>>) {
        val requestObservable = magicSoundApiService.requestMagicType()
        request(requestObservable, lifecycleTransformer, DefaultListResponseParse<MagicSoundTypeEntity>(callback, MagicSoundTypeEntity::class.java))
    }

    /**
     * Leaves albumId at its null default, so Retrofit drops the s_id query. getMagicAlbumDetail
     * uses the same endpoint and differs only by sending it.
     */
    fun getMagicAlbums(lifecycleTransformer: LifecycleTransformer<String>, callback: ResponseCallback<MagicAlbumsResponseEntity>, typeId: Int, pageSize: Int, pageIndex: Int) {
        val requestObservable = magicSoundApiService.requestMagicAlbums(typeId, pageSize, pageIndex)
        request(requestObservable, lifecycleTransformer, DefaultResponseParse<MagicAlbumsResponseEntity>(callback, MagicAlbumsResponseEntity::class.java))
    }

    fun getMagicAlbumDetail(lifecycleTransformer: LifecycleTransformer<String>, callback: ResponseCallback<MagicAlbumsResponseEntity>,
                            typeId: Int, albumId: Int, pageSize: Int, pageIndex: Int) {
        val requestObservable = magicSoundApiService.requestMagicAlbums(typeId, pageSize, pageIndex, albumId)
        request(requestObservable, lifecycleTransformer, DefaultResponseParse<MagicAlbumsResponseEntity>(callback, MagicAlbumsResponseEntity::class.java))
    }

    /**
     * Type code 1 marks a single sound. collectionAlbum sends 2 in the same id field, so calling
     * the wrong method files the id under the wrong kind.
     */
    fun collectionSound(lifecycleTransformer: LifecycleTransformer<String>, callback: ResponseCallback<String>, albumIdOrMusicId: Int) {
        val requestObservable = magicSoundApiService.requestPostCollection(albumIdOrMusicId, 1)
        request(requestObservable, lifecycleTransformer, DefaultResponseParse<String>(callback, String::class.java))
    }

    fun collectionAlbum(lifecycleTransformer: LifecycleTransformer<String>, callback: ResponseCallback<String>, albumIdOrMusicId: Int) {
        val requestObservable = magicSoundApiService.requestPostCollection(albumIdOrMusicId, 2)
        request(requestObservable, lifecycleTransformer, DefaultResponseParse<String>(callback, String::class.java))
    }

    /**
     * Both collection lists hit one endpoint. Type 1 is parsed as UserCollectionEntity here, and
     * type 2 as SheetEntity in getCollectionAlbum.
     */
    fun getCollectionSound(lifecycleTransformer: LifecycleTransformer<String>, callback: ResponseCallback<UserCollectionEntity>, pageSize: Int, pageIndex: Int) {
        val requestObservable = magicSoundApiService.requestMagicCollections(1, pageSize, pageIndex)
        request(requestObservable, lifecycleTransformer, DefaultResponseParse<UserCollectionEntity>(callback, UserCollectionEntity::class.java))
    }


    fun getCollectionAlbum(lifecycleTransformer: LifecycleTransformer<String>, callback: ResponseCallback<MagicAlbumsResponseEntity.SheetEntity>, pageSize: Int, pageIndex: Int) {
        val requestObservable = magicSoundApiService.requestMagicCollections(2, pageSize, pageIndex)
        request(requestObservable, lifecycleTransformer, DefaultResponseParse<MagicAlbumsResponseEntity.SheetEntity>(callback, MagicAlbumsResponseEntity.SheetEntity::class.java))
    }

    /**
     * Cancelling uses the same codes as posting: 1 for a sound here, 2 for an album in
     * cancelAlbumCollection.
     */
    fun cancelCollectionSound(lifecycleTransformer: LifecycleTransformer<String>, callback: ResponseCallback<String>, id: Int) {
        val requestObservable = magicSoundApiService.requestCancelCollection(id, 1)
        request(requestObservable, lifecycleTransformer, DefaultResponseParse<String>(callback, String::class.java))
    }

    fun cancelAlbumCollection(lifecycleTransformer: LifecycleTransformer<String>, callback: ResponseCallback<String>, id: Int) {
        val requestObservable = magicSoundApiService.requestCancelCollection(id, 2)
        request(requestObservable, lifecycleTransformer, DefaultResponseParse<String>(callback, String::class.java))
    }


}
