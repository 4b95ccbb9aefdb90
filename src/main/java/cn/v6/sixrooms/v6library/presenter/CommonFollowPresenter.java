/*
 * Connects a view implementing CommonFollowViewable to three follow requests: a status query, an
 * add-follow call and a cancel-follow call. The constructor builds each request around a
 * cancellable callback wrapper. Every callback reports to the view using the shared uid field,
 * which getFollowStatus and followOrCancel set just before they fire a request. A successful add
 * or cancel also broadcasts a FollowEvent or UnFollowEvent with that uid through EventManager.
 * onDestroy cancels all three wrappers.
 */
package cn.v6.sixrooms.v6library.presenter;

import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.FollowEvent;
import cn.v6.sixrooms.v6library.event.UnFollowEvent;
import cn.v6.sixrooms.v6library.interfaces.CommonFollowViewable;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;
import cn.v6.sixrooms.v6library.network.SimpleCancleableImpl;
import cn.v6.sixrooms.v6library.request.AddFollowRequest;
import cn.v6.sixrooms.v6library.request.CancelFollowRequest;
import cn.v6.sixrooms.v6library.request.IsFollowRequest;

/**
 * 功能：房间种的关注presenter
 */

public class CommonFollowPresenter implements CommonFollowPresenterable {

    private AddFollowRequest addFollowEngine;
    private CancelFollowRequest cancelFollowEngine;
    private IsFollowRequest isFollowEngine;
    private CommonFollowViewable mFollowViewable;
    private SimpleCancleableImpl<Boolean> mAddFollowCancleable;
    private SimpleCancleableImpl<Boolean> mCancelFollowCancleable;
    private SimpleCancleableImpl<Boolean> mIsFollowCancleable;
    /**
     * Every callback reads this field when it runs, so results are reported against the value set
     * by the most recent getFollowStatus or followOrCancel call.
     */
    private String uid;

    public CommonFollowPresenter(CommonFollowViewable followViewable) {
        this.mFollowViewable = followViewable;
        initEngine();
    }

    /**
     * Runs once, from the constructor. The null checks leave existing requests untouched. Because
     * all three wrappers are created here, onDestroy can cancel them without null checks.
     */
    private void initEngine() {

        if (addFollowEngine == null) {
            mAddFollowCancleable = new SimpleCancleableImpl<>(new RetrofitCallBack<Boolean>() {
                @Override
                public void onSucceed(Boolean isFollow) {
                    // The view is told the state is now followed whatever Boolean the request
                    // returns.
                    mFollowViewable.updateFollow(uid, true);
                    EventManager.getDefault().nodifyObservers(new FollowEvent(),  uid);
                }

                @Override
                public void error(Throwable e) {
                    mFollowViewable.updateFollowSystemError(uid, e);
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    mFollowViewable.updateFollowServerError(uid, code, msg);
                }
            });
            addFollowEngine = new AddFollowRequest(mAddFollowCancleable);
        }

        if (cancelFollowEngine == null) {
            mCancelFollowCancleable = new SimpleCancleableImpl<>(new RetrofitCallBack<Boolean>() {
                @Override
                public void onSucceed(Boolean isDelete) {
                    // The view is told the state is now not followed whatever Boolean the request
                    // returns.
                    mFollowViewable.updateFollow(uid, false);
                    EventManager.getDefault().nodifyObservers(new UnFollowEvent(),  uid);
                }

                @Override
                public void error(Throwable e) {
                    mFollowViewable.updateFollowSystemError(uid, e);
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    mFollowViewable.updateFollowServerError(uid, code, msg);
                }
            });
            cancelFollowEngine = new CancelFollowRequest(mCancelFollowCancleable);
        }
        if (isFollowEngine == null) {
            //3.是否关注
            mIsFollowCancleable = new SimpleCancleableImpl<>(new RetrofitCallBack<Boolean>() {
                @Override
                public void onSucceed(Boolean isFollow) {
                    mFollowViewable.initFollow(uid, isFollow);
                }

                @Override
                public void error(Throwable e) {
                    // A failed status query still initializes the view as not followed, before the
                    // error is reported, so the view gets an initial state on every outcome.
                    mFollowViewable.initFollow(uid, false);
                    mFollowViewable.updateFollowSystemError(uid, e);
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    mFollowViewable.initFollow(uid, false);
                    mFollowViewable.updateFollowServerError(uid, code, msg);
                }
            });
            isFollowEngine = new IsFollowRequest(mIsFollowCancleable);
        }
    }

    @Override
    public void onDestroy() {
        mAddFollowCancleable.cancel();
        mCancelFollowCancleable.cancel();
        mIsFollowCancleable.cancel();
    }

    /**
     * 查询是否关注
     */
    @Override
    public void getFollowStatus(String uid, String cover) {
        this.uid = uid;
        isFollowEngine.getIsFollowLiveNew(uid, cover);
    }

    /**
     * 加关注和取消关注
     */
    @Override
    public void followOrCancel(String encpass, String cover, String roomId, boolean isFollowed, String id) {
        // encpass becomes the uid that the callbacks report and broadcast.
        this.uid = encpass;
        // isFollowed is the current state, so false adds a follow and true cancels it; id goes
        // only to the add request.
        if (!isFollowed) {
            addFollowEngine.addFollow(encpass, cover, roomId, id);
        } else {
            cancelFollowEngine.cancelFollow(encpass, cover, roomId);
        }
    }
}
