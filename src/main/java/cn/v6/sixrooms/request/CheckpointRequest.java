/*
 * Wraps four calls of the musicgame event: reading the user's card count, loading a task's
 * question, submitting an answer and reading a result. Each method builds its own map with a
 * padapi script name and the stored encpass, then adds its ids. It subscribes the caller's
 * observer with delivery moved to the main thread. One Gson Retrofit per instance is shared by all
 * four methods, while a new CheckpointApi proxy is created on each call.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.v6library.bean.HttpContentBean;

import cn.v6.sixrooms.bean.CheckpointAnswerBean;
import cn.v6.sixrooms.bean.CheckpointCardBean;
import cn.v6.sixrooms.bean.CheckpointCardNumBean;
import cn.v6.sixrooms.bean.CheckpointDetailBean;
import cn.v6.sixrooms.request.api.CheckpointApi;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.ObserverCancelableImpl;
import cn.v6.sixrooms.v6library.network.RetrofitUtils;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.Retrofit;

public class CheckpointRequest {
    /**
     * Built once when the instance is created, so every method uses the same base URL and
     * converter.
     */
    private final Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);

    /**
     * The stream carries HttpContentBean wrappers, while the observer is typed on the inner bean.
     * The generics only compile if ObserverCancelableImpl consumes the wrapper type.
     */
    public void getCard(ObserverCancelableImpl<CheckpointCardNumBean> observer) {
        CheckpointApi checkpointApi = retrofit.create(CheckpointApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "event-musicgame-myCard.php");
        // encpass is read at call time and is not cached in this object, unlike the Retrofit
        // instance.
        params.put("encpass", SaveUserInfoUtils.getEncpass(ContextHolder.getContext()));
        Observable<HttpContentBean<CheckpointCardNumBean>> observable = checkpointApi.getCard(params);
        //订阅是主线程，然后生成的服务器数据集.subscribeon(mainthread)修改了订阅者的线程池，然后数据集通过订阅者传递出来
        //到最后数据在那个线程，看最后的线程设置,从retrofit回来的 数据是在子线程的
        observable.compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }

    /**
     * Each call builds a fresh map, so parameters from an earlier call never leak into this one.
     */
    public void getQuestion(String taskId, ObserverCancelableImpl<CheckpointDetailBean> observer) {
        CheckpointApi checkpointApi = retrofit.create(CheckpointApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "event-musicgame-question.php");
        params.put("encpass", SaveUserInfoUtils.getEncpass(ContextHolder.getContext()));
        // The task id travels under the "rid" name, the same name submitAnswer uses for it.
        params.put("rid", taskId);
        Observable<HttpContentBean<CheckpointDetailBean>> observable = checkpointApi.getQuestion(params);
        //订阅是主线程，然后生成的服务器数据集.subscribeon(mainthread)修改了订阅者的线程池，然后数据集通过订阅者传递出来
        //到最后数据在那个线程，看最后的线程设置,从retrofit回来的 数据是在子线程的
        observable.compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }

    /**
     * The taskId, qid and answerId are all passed through as strings, so any formatting is up to
     * the caller.
     */
    public void submitAnswer(String taskId, String qid, String answerId, ObserverCancelableImpl<CheckpointAnswerBean> observer) {
        CheckpointApi checkpointApi = retrofit.create(CheckpointApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "event-musicgame-submitAnswer.php");
        params.put("encpass", SaveUserInfoUtils.getEncpass(ContextHolder.getContext()));
        params.put("rid", taskId);
        params.put("qid", qid);
        // The chosen answer is sent under "answer", while qid names the question inside the task
        // given as rid.
        params.put("answer", answerId);
        Observable<HttpContentBean<CheckpointAnswerBean>> observable = checkpointApi.submitAnswer(params);
        //订阅是主线程，然后生成的服务器数据集.subscribeon(mainthread)修改了订阅者的线程池，然后数据集通过订阅者传递出来
        //到最后数据在那个线程，看最后的线程设置,从retrofit回来的 数据是在子线程的
        observable.compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }

    public void getResult(String resultId, ObserverCancelableImpl<CheckpointCardBean> observer) {
        CheckpointApi checkpointApi = retrofit.create(CheckpointApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "event-musicgame-myResult.php");
        params.put("encpass", SaveUserInfoUtils.getEncpass(ContextHolder.getContext()));
        // The result id is also sent as "rid"; only the padapi script tells the server which kind
        // of id it is.
        params.put("rid", resultId);
        Observable<HttpContentBean<CheckpointCardBean>> observable = checkpointApi.getResult(params);
        //订阅是主线程，然后生成的服务器数据集.subscribeon(mainthread)修改了订阅者的线程池，然后数据集通过订阅者传递出来
        //到最后数据在那个线程，看最后的线程设置,从retrofit回来的 数据是在子线程的
        observable.compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }
}
