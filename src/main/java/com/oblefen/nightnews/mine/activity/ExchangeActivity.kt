/*
 * Runs the withdrawal screen: it shows the cached balance, loads the list of withdrawal amounts
 * and the user's bound Alipay and WeChat payout accounts, and submits a withdrawal for the chosen
 * amount. Both account types share one set of views. mIsAlipayAccountExchange picks which stored
 * account list drives those views and which type code, 2 or 1, is sent to the server. Binding a
 * new account runs the Alipay OpenAuthTask or the Umeng WeChat login, then a confirm dialog, then
 * addExchangeAccount, which stores the server id in mExchangeAccountId. The exchange button's
 * enabled state, text and background are rewritten by account loading, account binding and amount
 * selection.
 */
package com.oblefen.nightnews.mine.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.alipay.sdk.app.OpenAuthTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.TitleBarActivity
import com.oblefen.nightnews.basic.activity.WebActivity
import com.oblefen.nightnews.basic.widget.dialog.DefaultOperationDialog
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.network.exception.RequestException
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.record.NNLogger
import com.oblefen.nightnews.mine.model.AddAccountEntity
import com.oblefen.nightnews.mine.model.AlipayUserInfo
import com.oblefen.nightnews.mine.model.BindExchangeAccount
import com.oblefen.nightnews.mine.model.CoinTaskApi
import com.oblefen.nightnews.mine.model.ExchangeMoneyEntity

import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.util.HashMap

/**
 * 提现界面
 */
class ExchangeActivity : TitleBarActivity(), BaseQuickAdapter.OnItemClickListener {
    override val mLayoutRes = R.layout.activity_exchange

    /**
     * Click listeners are attached before the three network loads start. Both account loads
     * refresh the same button and nickname views, so whichever response arrives last decides what
     * is shown, whatever type is selected.
     */
    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        initViewData()
        observeExchangeProgress()
        observeAlipayExchangeType()
        observeWechatExchangeType()
        observeAddExchangeAccount()
        observeExchange()
        loadBindAlipayExchangeAccount()
        loadBindWechatExchangeAccount()
        loadExchangeMoneyList()
    }

    private fun initViewData() {
        setTitleBarTitle(R.string.exchange)
        setTitleBarRightText(R.string.help_describe)
        // The balance TextView is also the balance source: refreshExchangeViewState parses this
        // text back into a number. The cached string has to be a plain decimal for that check to
        // see the real balance.
        val tv_balance = findViewById<View>(R.id.tv_balance) as TextView
        tv_balance.text = SimpleLocalCache.instance().cachedUserAccountBalance
    }

    /**
     * Opens the withdrawal help page in WebActivity, passing the address and the title under the
     * bundle keys webUrl and webTitle.
     */
    override fun onTitleBarRightClick() {
        val bundle = Bundle()
        bundle.putString("webUrl", "http://help.example/H5/rules/withdrawal.html")
        bundle.putString("webTitle", getString(R.string.help_describe))
        startActivity(WebActivity::class.java, bundle)
    }

    /**
     * Lazy, so the API object is built on first use, after the activity exists.
     */
    private val mCoinTaskApi by lazy {
        CoinTaskApi(this@ExchangeActivity)
    }

    /**
     * Only a successful, non-null response installs the grid. A null response or a failure leaves
     * the list empty, and the exchange button then has no adapter to read a selection from.
     */
    private fun loadExchangeMoneyList() {
        mCoinTaskApi.getExchangeMoneyList(this.bindToLifecycle(), object : DefaultCallback<List<ExchangeMoneyEntity>>(this) {
            override fun onSuccess(response: List<ExchangeMoneyEntity>?) {
                response?.run {
                    installExchangeMoneys(this)
                }
            }
        })
    }

    /**
     * These hold the last response for each account type, so switching type can refresh the views
     * without a new request. Each stays null until its load succeeds.
     */
    private var mAlipayExchangeAccount: List<BindExchangeAccount>? = null
    private var mWechatExchangeAccount: List<BindExchangeAccount>? = null
    /**
     * On failure the views are reset to the no-account state, but mAlipayExchangeAccount keeps its
     * previous value, which is null on first load.
     */
    private fun loadBindAlipayExchangeAccount() {
        mCoinTaskApi.getBindAlipayExchangeAccount(this.bindToLifecycle(), object : DefaultCallback<List<BindExchangeAccount>>(this) {
            override fun onSuccess(response: List<BindExchangeAccount>?) {
                this@ExchangeActivity.mAlipayExchangeAccount = response
                refreshViewByBindExchangeAccount(response)
            }

            override fun onFailed(ex: RequestException) {
                super.onFailed(ex)
                refreshViewByBindExchangeAccount(null)
            }
        })
    }

    private fun loadBindWechatExchangeAccount() {
        val tv_wechat = findViewById<View>(R.id.tv_wechat) as TextView
        // The WeChat account is requested only when the WeChat option is visible in the layout.
        // Otherwise mWechatExchangeAccount stays null.
        if (tv_wechat.visibility == View.VISIBLE) {
            mCoinTaskApi.getBindWechatExchangeAccount(this.bindToLifecycle(), object : DefaultCallback<List<BindExchangeAccount>>(this) {
                override fun onSuccess(response: List<BindExchangeAccount>?) {
                    this@ExchangeActivity.mWechatExchangeAccount = response
                    refreshViewByBindExchangeAccount(response)
                }

                override fun onFailed(ex: RequestException) {
                    super.onFailed(ex)
                    refreshViewByBindExchangeAccount(null)
                }
            })
        }
    }

    /**
     * There are three cases. A null list disables the button, shows the no-account text and
     * reveals tv_change so the user can bind. A non-empty list uses only its first entry. An empty
     * list changes nothing. Example: [{id=7, status=2}] sets mExchangeAccountId to 7, sets
     * mAccountBaned, and leaves the button disabled with the banned text.
     */
    private fun refreshViewByBindExchangeAccount(response: List<BindExchangeAccount>?) {
        if (response == null) {
            findViewById<TextView>(R.id.tv_exchange_now).isEnabled = false
            findViewById<TextView>(R.id.tv_exchange_now).text = getString(R.string.no_exchange_account)
            findViewById<TextView>(R.id.tv_exchange_now).background = resources.getDrawable(R.drawable.shape_bg_exchange_not_account)
            (findViewById<View>(R.id.tv_change) as TextView).visibility = View.VISIBLE

        } else if (!response.isEmpty()) {
            // setUserExchangeAccount enables the button, so the banned check must come after it to
            // disable the button again.
            setUserExchangeAccount(response[0].nickname)
            mExchangeAccountId = response[0].id
            if (response[0].status == 2 /*被禁*/) {
                mAccountBaned = true
                findViewById<TextView>(R.id.tv_exchange_now).isEnabled = false
                findViewById<TextView>(R.id.tv_exchange_now).text = getString(R.string.account_baned)
                findViewById<TextView>(R.id.tv_exchange_now).background = resources.getDrawable(R.drawable.shape_bg_exchange_not_account)
            }
        }
    }

    /**
     * Nothing in this class sets this back to false. While it is true, onItemClick skips the
     * balance check.
     */
    private var mAccountBaned = false

    /**
     * The nickname is treated as URL-encoded UTF-8. For example, "Tom%20Lee" is shown as "Tom
     * Lee". A malformed escape such as "50%" throws IllegalArgumentException, which is swallowed,
     * so the raw text is kept.
     */
    fun setUserExchangeAccount(nickName: String?) {
        var nickName = nickName
        try {
            nickName = URLDecoder.decode(nickName, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
        } catch (e: IllegalArgumentException) {
        }

        findViewById<TextView>(R.id.tv_user_nickname).text = getString(R.string.user_nickname, nickName)
        // Disabling the nickname view and hiding tv_change means a bound account cannot be rebound
        // from this screen. The button is then enabled with no balance check until an amount is
        // tapped.
        findViewById<TextView>(R.id.tv_user_nickname).isEnabled = false
        (findViewById<View>(R.id.tv_change) as TextView).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_exchange_now).text = getString(R.string.exchange_now)
        findViewById<TextView>(R.id.tv_exchange_now).background = resources.getDrawable(R.drawable.shape_bg_exchange_exchange_now)
        findViewById<TextView>(R.id.tv_exchange_now).isEnabled = true
    }

    private fun installExchangeMoneys(moneys: List<ExchangeMoneyEntity>) {

        (findViewById<View>(R.id.rv_exchange_money) as RecyclerView).layoutManager = GridLayoutManager(this, 3)
        val adapter = MoneyAdapter(moneys)
        adapter.setOnItemClickListener(this)

        (findViewById<View>(R.id.rv_exchange_money) as RecyclerView).adapter = adapter
    }

    /**
     * The selection flag lives on the entities themselves. resetSelectedState followed by setting
     * one flag keeps at most one item selected.
     */
    class MoneyAdapter(moneyEntitys: List<ExchangeMoneyEntity>) : BaseQuickAdapter<ExchangeMoneyEntity, BaseViewHolder>(R.layout.item_exchange_money, moneyEntitys) {

        fun resetSelectedState() {
            for (cls in data) {
                cls.isSelected = false
            }
        }

        /**
         * Linear scan that returns the first selected entity, or null when nothing has been tapped
         * yet.
         */
        val selectedItem: ExchangeMoneyEntity?
            get() {
                for (cls in data) {
                    if (cls.isSelected) {
                        return cls
                    }
                }
                return null
            }

        override fun convert(helper: BaseViewHolder, item: ExchangeMoneyEntity) {
            helper.setText(R.id.tv_money, mContext.getString(R.string.money_num, item.money.toString()))
            helper.setText(R.id.tv_sell_money, mContext.getString(R.string.exchange_money, item.money.toString()))
            // A null drawable clears the check mark, so a recycled row does not keep the icon from
            // an earlier selected item.
            val drawable = if (item.isSelected) mContext.resources.getDrawable(R.mipmap.ic_exchange_money_selected) else null
            helper.setImageDrawable(R.id.iv_selected, drawable)
        }
    }

    /**
     * The selection always moves to the tapped item, and notifyDataSetChanged redraws every row to
     * update the check marks. The balance check runs only when a usable, unbanned account id is
     * set.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val moneyAdapter = adapter as MoneyAdapter
        moneyAdapter.resetSelectedState()
        val cls = moneyAdapter.getItem(position)

        cls!!.isSelected = true
        moneyAdapter.notifyDataSetChanged()

        if (mAccountBaned || mExchangeAccountId == -1) {
            return
        }

        refreshExchangeViewState(cls.money)
    }

    /**
     * An empty or unparsable balance counts as 0.0, so any positive amount reads as not enough.
     * Example: balance "12.5" with 10 selected enables the button; with 20 selected it shows
     * balance_not_enough and disables it.
     */
    private fun refreshExchangeViewState(selectedMoney: Double) {
        val tv_balance = findViewById<View>(R.id.tv_balance) as TextView
        val strBalance = tv_balance.text.toString()
        var dbNeedBalance = 0.0
        if (!TextUtils.isEmpty(strBalance)) {
            try {
                dbNeedBalance = java.lang.Double.parseDouble(strBalance)
            } catch (e: NumberFormatException) {
                dbNeedBalance = 0.0
            }

        }
        if (dbNeedBalance < selectedMoney) {

            findViewById<TextView>(R.id.tv_exchange_now).isEnabled = false
            findViewById<TextView>(R.id.tv_exchange_now).text = getString(R.string.balance_not_enough)
            findViewById<TextView>(R.id.tv_exchange_now).background = resources.getDrawable(R.drawable.shape_bg_exchange_not_account)
        } else {

            findViewById<TextView>(R.id.tv_exchange_now).text = getString(R.string.exchange_now)
            findViewById<TextView>(R.id.tv_exchange_now).background = resources.getDrawable(R.drawable.shape_bg_exchange_exchange_now)
            findViewById<TextView>(R.id.tv_exchange_now).isEnabled = true
        }
    }

    private fun observeAddExchangeAccount() {
        (findViewById<View>(R.id.tv_change) as TextView).setOnClickListener {
            // Starts authorization for whichever account type is currently selected.
            if (mIsAlipayAccountExchange) {
                alipayAuth()
            } else {
                wechatAuth()
            }
        }
    }

    /**
     * Formats each entry as key=>value on its own line, or returns the text "null" for a null
     * bundle. It is used only when logging a failed Alipay result.
     */
    fun bundleToString(bundle: Bundle?): String {
        if (bundle == null) {
            return "null"
        }
        val sb = StringBuilder()
        for (key in bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n")
        }
        return sb.toString()
    }

    private fun alipayAuth() {
        val APP_SCHEME = getString(R.string.scheme_alipay)
        //根据产品形态配置具体参数
        val authParams = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=YOUR_AUTH_STATE"
        val reference = WeakReference<Activity>(this)
        // The scheme comes from resources and the auth URL is passed under the key url. The result
        // arrives in mAlipayAuthCallback.
        val authTask = OpenAuthTask(reference.get())
        val params = HashMap<String, String>()
        params["url"] = authParams
        authTask.execute(APP_SCHEME, OpenAuthTask.BizType.AccountAuth, params, mAlipayAuthCallback, true)
    }

    private val mAlipayAuthCallback by lazy {
        object : OpenAuthTask.Callback {
            override fun onResult(i: Int, s: String?, bundle: Bundle?) {
                // Only code 9000 goes on to read auth_code. An empty auth_code or any other code
                // shows prompt_auth_failed, and only the other-code branch logs the full bundle.
                if (i == 9000) {
                    // only the keys are logged, the auth code stays out of the log
                    NNLogger.d(mTag, "授权成功：" + bundle?.keySet())
                    val auth_code = bundle!!.getString("auth_code")
                    if (!TextUtils.isEmpty(auth_code)) {
                        getAlipayUserInfo(auth_code!!)
                    } else {
                        toast(R.string.prompt_auth_failed)
                    }
                } else {
                    toast(R.string.prompt_auth_failed)
                    NNLogger.e(mTag, "OpenAuthTask.Callback", "授权失败：" + bundleToString(bundle))
                }
            }
        }
    }
    /**
     * Declared after the lazy callbacks that use it. This works because a lazy block runs on first
     * use, after construction has finished.
     */
    val mTag = "ExchangeActivity"

    fun getAlipayUserInfo(authCode: String) {
        // Sends the Alipay auth code to the server, which returns the user's nickname, id and
        // avatar for the confirm dialog. A null response ends the flow silently.
        mCoinTaskApi.getAlipayUserInfo(this.bindToLifecycle(), object : DefaultCallback<AlipayUserInfo>(this) {
            override fun onSuccess(response: AlipayUserInfo?) {
                response?.run {
                    addExchangeAccountAfterUserConfirm(response.nick_name, response.user_id, response.avatar)
                }
            }
        }, authCode)
    }

    private fun wechatAuth() {
        //删除授权
        val config = UMShareConfig()
        // Any stored WeChat authorization is deleted, and the config is set to require
        // authorization, before platform info is requested. The user therefore goes through the
        // authorization page again each time.
        config.isNeedAuthOnGetUserInfo(true)
        val umShareAPI = UMShareAPI.get(this)
        umShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, null)
        umShareAPI.setShareConfig(config)
        //弹出授权页面
        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, mAuthLoginListener)
    }

    private val mAuthLoginListener by lazy {
        object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA?) {
                NNLogger.d(mTag, "start auth login")
            }

            override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
                // only the keys are logged, tokens stay out of the log
                NNLogger.d(mTag, "platformData: ${data?.keys}")
                // A usable result needs a non-empty uid. The name and icon URL are passed along as
                // the nickname and avatar, with isWeChatAccount set to true.
                if (data == null) {
                    toastAuthFailed()
                    return
                }
                val openId = data["uid"]
                if (!TextUtils.isEmpty(openId)) {
                    val nickName = data["name"]
                    val userHead = data["iconurl"]
                    addExchangeAccountAfterUserConfirm(nickName!!, openId!!, userHead, true)
                } else {
                    toastAuthFailed()
                }
            }

            /**
             * An error or a cancel is only logged. The user gets no toast in these cases.
             */
            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                NNLogger.d(mTag, "auth login error:" + t?.message)
            }

            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                NNLogger.d(mTag, "platformData: auth login canceled")
            }
        }
    }

    /**
     * isWeChatAccount changes only the dialog wording. The type code sent to the server is read
     * from mIsAlipayAccountExchange when addExchangeAccount runs. Cancel simply closes the dialog
     * with nothing bound.
     */
    fun addExchangeAccountAfterUserConfirm(nickName: String?, openId: String?, userHead: String?, isWeChatAccount: Boolean = false) {
        val accountName = if (isWeChatAccount) "微信" else "支付宝"
        val dialog = DefaultOperationDialog(this)
                .create("确定绑定此" + accountName + "？", accountName + "名：" + nickName, getString(R.string.confirm), getString(R.string.cancel))
        dialog.listener(object : DefaultOperationDialog.DefaultOperationListener(dialog) {
                    override fun onConfirm() {
                        addExchangeAccount(nickName, openId, userHead)
                        dialog.dismiss()
                    }
                })
                .show()
    }

    fun toastAuthFailed() {
        toast(R.string.prompt_auth_failed)
    }

    /**
     * -1 means no usable payout account. onItemClick and the exchange button both check for it.
     */
    var mExchangeAccountId = -1
    fun addExchangeAccount(nickName: String?, openId: String?, userHead: String?) {
        mCoinTaskApi.addExchangeAccount(this.bindToLifecycle(), object : DefaultCallback<AddAccountEntity>(this) {
            // A null response keeps the old id but still shows the nickname and the success toast.
            // A null nickname or openId is sent as an empty string.
            override fun onSuccess(response: AddAccountEntity?) {
                if (response != null /*成功*/) {
                    mExchangeAccountId = response.id
                }
                setUserExchangeAccount(nickName)
                toast(R.string.add_success)
            }
        }, nickName ?: "", openId ?: "", userHead, if (mIsAlipayAccountExchange) 2 else 1 /*1微信2支付宝*/)
    }

    private fun observeExchangeProgress() {
        // Opens the withdrawal progress screen without passing any extras.
        findViewById<TextView>(R.id.tv_exchange_progress).setOnClickListener { startActivity(ExchangeProgressActivity::class.java) }
    }

    /**
     * Starts as true, so Alipay is the selected type until the WeChat option is tapped.
     */
    var mIsAlipayAccountExchange = true
    private fun observeAlipayExchangeType() {
        findViewById<TextView>(R.id.tv_alipay).setOnClickListener {
            mIsAlipayAccountExchange = true
            val drawable = resources.getDrawable(R.mipmap.ic_exchange_account_type_alipay_selected)
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            (it as TextView).setCompoundDrawables(drawable, null, null, null)

            val drawable1 = resources.getDrawable(R.mipmap.ic_exchange_account_type_wechat_normal)
            drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
            (this@ExchangeActivity.findViewById<View>(R.id.tv_wechat) as TextView).setCompoundDrawables(drawable1, null, null, null)
            // Refreshes from the stored Alipay list with no new request. If that list is null,
            // this shows the no-account state.
            refreshViewByBindExchangeAccount(mAlipayExchangeAccount)
        }
    }

    private fun observeWechatExchangeType() {
        findViewById<TextView>(R.id.tv_wechat).setOnClickListener {
            mIsAlipayAccountExchange = false
            val drawable = resources.getDrawable(R.mipmap.ic_exchange_account_type_wechat_selected)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            (it as TextView).setCompoundDrawables(drawable, null, null, null)

            val drawable1 = resources.getDrawable(R.mipmap.ic_exchange_account_type_alipay_normal)
            drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
            (this@ExchangeActivity.findViewById<View>(R.id.tv_alipay) as TextView).setCompoundDrawables(drawable1, null, null, null)
            // Same flow as the Alipay handler, with the icons swapped and the stored WeChat list
            // applied.
            refreshViewByBindExchangeAccount(mWechatExchangeAccount)
        }
    }


    private fun observeExchange() {
        // Does nothing until the money grid is installed. It then needs a selected amount and a
        // known account id before submitting.
        findViewById<TextView>(R.id.tv_exchange_now).setOnClickListener {
            val recyclerView = this@ExchangeActivity.findViewById<View>(R.id.rv_exchange_money) as RecyclerView
            val adapter = recyclerView.adapter
            if (adapter != null) {
                val selectedItem = (adapter as MoneyAdapter).selectedItem
                if (selectedItem == null) {
                    toast(R.string.choose_exchange_money_first)
                } else if (mExchangeAccountId != -1) {
                    // The button is disabled while the request runs, so repeated taps do not send
                    // duplicate withdrawals. Both callbacks enable it again.
                    it.isEnabled = false
                    mCoinTaskApi.exchange(this.bindToLifecycle(), object : DefaultCallback<String>(this) {
                        override fun onSuccess(response: String?) {
                            it.isEnabled = true
                            startActivity(ExchangeSuccessActivity::class.java)
                            // On success the success screen opens and this screen closes.
                            finish()
                        }

                        override fun onFailed(ex: RequestException) {
                            super.onFailed(ex)
                            it.isEnabled = true
                        }
                    }, selectedItem.id, mExchangeAccountId, if (mIsAlipayAccountExchange) 2 else 1 /*1微信2支付宝*/)
                } else {
                    toast(R.string.exchange_failed)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Umeng needs this activity result forwarded so that the WeChat authorization can reach
        // mAuthLoginListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Releases Umeng's hold on this activity before the normal teardown runs.
        UMShareAPI.get(this).release()
        super.onDestroy()
    }
}
