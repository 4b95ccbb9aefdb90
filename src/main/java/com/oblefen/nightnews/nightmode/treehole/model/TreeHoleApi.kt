/*
 * Wraps the tree-hole endpoints as callback-style calls. Each method takes the raw reply, an
 * Observable<String> from the service, and passes it to the inherited request method along with
 * the lifecycle transformer and a parser. Results are delivered through the callback. The parser
 * sets the result shape: DefaultResponseParse for one entity or a plain String,
 * DefaultListResponseParse for lists. Paired methods share one endpoint and differ only in a fixed
 * mode number. Token and device fields are never passed from here, so the service's defaults fill
 * them.
 */
package com.oblefen.nightnews.nightmode.treehole.model

import android.content.Context

import com.trello.rxlifecycle2.LifecycleTransformer
import com.oblefen.nightnews.basic.responseparse.DefaultListResponseParse
import com.oblefen.nightnews.basic.responseparse.DefaultResponseParse
import com.oblefen.nightnews.basic.widget.dialog.DefaultHttpProgress
import com.oblefen.nightnews.core.network.request.ApiRequest
import com.oblefen.nightnews.core.network.observer.ResponseCallback
import com.oblefen.nightnews.core.network.request.HttpRequest

/**
 * A null context sends null to ApiRequest instead of a DefaultHttpProgress, so no progress object
 * is built without a context.
 */
class TreeHoleApi(context: Context?) : ApiRequest(context?.let { DefaultHttpProgress(it) }) {
    // Built once per TreeHoleApi instance, and every method below sends through this single
    // service object.
    private val treeHoleApiService: TreeHoleApiService =
        HttpRequest<TreeHoleApiService>().buildApiService(TreeHoleApiService::class.java, "https://treehole-api.example") as TreeHoleApiService

    /**
     * 最新的新闻
     */
    fun getNewestNews(lifecycleTransformer: LifecycleTransformer<String>, callback:
    ResponseCallback<ForestResponseEntity>, treeTyeId: Int?, pageSize: Int, pageIndex: Int, showProgress: Boolean) {
        // Order 1 asks for the newest list. getPopularNews calls the same endpoint with 2. A null
        // treeTyeId leaves t_id out of the form body.
        request(treeHoleApiService.requestNews(treeTyeId, 1, pageSize, pageIndex), lifecycleTransformer,
                DefaultResponseParse<ForestResponseEntity>(callback,
                        ForestResponseEntity::class.java), showProgress)
    }


    /**
     * 最热的新闻
     */
    fun getPopularNews(lifecycleTransformer: LifecycleTransformer<String>, callback: ResponseCallback<ForestResponseEntity>,
            treeTyeId: Int?, pageSize: Int, pageIndex: Int, showProgress: Boolean) {
        // Identical to getNewestNews except that order is 2, so both lists share paging and
        // parsing.
        request(treeHoleApiService.requestNews(treeTyeId, 2, pageSize, pageIndex),
                lifecycleTransformer,
                DefaultResponseParse<ForestResponseEntity>(callback,
                        ForestResponseEntity::class.java), showProgress)
    }

    /**
     *  获取树洞类型
     */
    fun getTrees(lifecycleTransformer: LifecycleTransformer<String>, callback:
    ResponseCallback<List<TreeEntity>>) {
        // No showProgress argument is given, so the overload of request without it decides. The
        // reply is parsed as a list of TreeEntity, not a single object.
        request(treeHoleApiService.requestTrees(), lifecycleTransformer, DefaultListResponseParse<TreeEntity>(callback, TreeEntity::class.java))
    }


    /**
     * 发布新闻
     */
    fun publish(lifecycleTransformer: LifecycleTransformer<String>, callback: ResponseCallback<String>, title: String, content: String, treeType: Int, anonymousType: Int) {
        // The reply reaches the callback as a String rather than an entity. treeType goes out as
        // t_id and anonymousType as the type field.
        request(treeHoleApiService.requestPublish(title, content, treeType, anonymousType), lifecycleTransformer, DefaultResponseParse<String>(callback, String::class.java))
    }

    /**
     *  获取我的树洞
     */
    fun getMySecret(lifecycleTransformer: LifecycleTransformer<String>, callback: ResponseCallback<ForestResponseEntity>,
                         pageSize: Int, pageIndex: Int, showProgress: Boolean) {
        // Type 1 asks for the user's own holes. getMyViewedHole sends 2 to the same endpoint with
        // the same paging fields.
        request(treeHoleApiService.requestMyForestHole(1, pageSize,  pageIndex), lifecycleTransformer, DefaultResponseParse<ForestResponseEntity>(callback, ForestResponseEntity::class.java), showProgress)
    }

    /**
     *  获取我的看过的树洞
     */
    fun getMyViewedHole(lifecycleTransformer: LifecycleTransformer<String>, callback:
    ResponseCallback<ForestResponseEntity>, pageSize: Int, pageIndex: Int, showProgress: Boolean) {
        // Same request as getMySecret except that type is 2.
        request(treeHoleApiService.requestMyForestHole(2, pageSize, pageIndex), lifecycleTransformer, DefaultResponseParse<ForestResponseEntity>(callback, ForestResponseEntity::class.java), showProgress)
    }


    /**
     *  获取树洞详情
     */
    fun getHoleDetail(lifecycleTransformer: LifecycleTransformer<String>, callback: ResponseCallback<HoleDetailResponseEntity>,
                           holeId: Int, pageSize: Int, pageIndex: Int, showProgress: Boolean = true) {
        // showProgress defaults to true here, unlike the other paged calls, where the caller must
        // always choose.
        request(treeHoleApiService.requestHoleDetail(holeId, pageSize, pageIndex), lifecycleTransformer, DefaultResponseParse<HoleDetailResponseEntity>(callback, HoleDetailResponseEntity::class.java), showProgress)
    }

    /**
     *  删除树洞
     */
    fun deleteHole(lifecycleTransformer: LifecycleTransformer<String>, callback: ResponseCallback<String>, holeId: Int) {
        // Uses the overload of request without showProgress, as publish and postComment do.
        request(treeHoleApiService.requestDeleteHole(holeId), lifecycleTransformer, DefaultResponseParse<String>
        (callback, String::class.java))
    }

    /**
     *  获取表情
     */
    fun getExpression(lifecycleTransformer: LifecycleTransformer<String>, callback:
    ResponseCallback<List<ExpressionEntity>>) {
        // Passes false explicitly, so fetching expressions never asks for the progress indicator.
        request(treeHoleApiService.requestExpression(), lifecycleTransformer, DefaultListResponseParse<ExpressionEntity>(callback,  ExpressionEntity::class.java), false)
    }

    /**
     *  发表评论
     */
    fun postComment(lifecycleTransformer: LifecycleTransformer<String>, callback:
    ResponseCallback<String>, expressionId: Int, holeId: Int) {
        // commentType is not passed, so the service's default of 1 is sent with every comment.
        request(treeHoleApiService.requestToComment(expressionId, holeId), lifecycleTransformer, DefaultResponseParse<String>
        (callback, String::class.java))
    }


}
