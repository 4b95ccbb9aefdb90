/*
 * Builds the personal-center screen: a header with the user's name, avatar and check-in label,
 * coin and money figures, the invitation code, income from invited friends, up to three tasks and
 * a seven-cell grid of shortcuts. onContentReady wires the views and the grid once, and each
 * onResume re-reads the login state and then requests balance, invitation code, friend income,
 * tasks and notifications, each bound to the fragment lifecycle. mIsLogin decides whether taps
 * open a screen directly or route through LoginActivity, and mIsSign, taken from the balance
 * response, is passed on to TaskCenterActivity. The grid's click positions and the two badge
 * positions depend on the item order set in installCommonFunction.
 */
package com.oblefen.nightnews.mine

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.activity.WebActivity
import com.oblefen.nightnews.basic.fragment.TitleBarFragment
import com.oblefen.nightnews.basic.widget.dialog.DefaultOperationDialog
import com.oblefen.nightnews.core.advertisement.BannerAdvFragment
import com.oblefen.nightnews.core.cache.CacheClear
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.config.FilePathConfig
import com.oblefen.nightnews.core.helper.UpdateService
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.helper.rxjava.OnNextObserver
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.mine.account.activity.AccountSafelyActivity
import com.oblefen.nightnews.mine.account.activity.LoginActivity
import com.oblefen.nightnews.mine.account.activity.UserInfoActivity
import com.oblefen.nightnews.mine.activity.AboutUsActivity
import com.oblefen.nightnews.mine.activity.ExchangeActivity
import com.oblefen.nightnews.mine.activity.FeedbackActivity
import com.oblefen.nightnews.mine.activity.IncomeDetailActivity
import com.oblefen.nightnews.mine.activity.NotificationActivity
import com.oblefen.nightnews.mine.activity.TaskCenterActivity
import com.oblefen.nightnews.mine.activity.ViewHistoryActivity
import com.oblefen.nightnews.mine.model.CoinTaskApi
import com.oblefen.nightnews.mine.model.FriendsDedicate
import com.oblefen.nightnews.mine.model.InvitationCodeEntity
import com.oblefen.nightnews.mine.model.NotificationEntity
import com.oblefen.nightnews.mine.model.TaskEntity
import com.oblefen.nightnews.mine.model.TaskListEntity
import com.oblefen.nightnews.mine.model.UserAccountBalance
import com.oblefen.nightnews.mine.widget.dialog.InvitationCodeDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : TitleBarFragment(),
  BaseQuickAdapter.OnItemClickListener {

  // Whether the user has already signed in today; it is set only from the balance response and is
  // sent to TaskCenterActivity as "isSign".
  private var mIsSign = false

  private val mTag = "MineFragment"
  override val mLayoutRes: Int = R.layout.fragment_mine
  private val mCacheClear: CacheClear by lazy { CacheClear() }
  private val mCoinTaskApi: CoinTaskApi by lazy { CoinTaskApi(activity) }
  // Read once when the fragment is built and read again at each onResume, so a login or logout on
  // another screen is picked up when this screen comes back.
  private var mIsLogin = SimpleLocalCache.instance().isUserLogin()
  // Grid index of the notification cell; it must match its place in installCommonFunction's list.
  private val mNotificationPosition = 1
  // Grid index of the version-check cell; it must match its place in installCommonFunction's list.
  private val mCheckVersionPosition = 4

  override fun configStatusBar() {
    // Sets a white status bar with dark icons, and the content fits the system windows.
    ImmersionBar.with(this)
            .apply { fitsSystemWindows(true) }
            .apply { statusBarColor(R.color.white) }
            .apply { statusBarDarkFont(true) }
            .apply { init() }
  }

  override fun onContentReady(savedInstanceState: Bundle?) {
    super.onContentReady(savedInstanceState)
    initViewData()
    observes()
    installCommonFunction()
    BannerAdvFragment.touchToHost(this, 14, "YOUR_AD_SLOT_ID")
  }

  private fun initViewData() {
    ll_title_bar.setBackgroundColor(resources.getColor(R.color.white))
    setTitleBarLeftDrawable(R.mipmap.ic_message_notification)
    setTitleBarRightDrawable(R.mipmap.ic_system_setting)

    val tvIncomeMoneyFromMyFriend = tv_income_money_from_my_friend
    // The "-" and "0" placeholder text is the same string that loadFriendsDedicate and the
    // logged-out branch of refreshUserInfoOnLoginState compare against or reset to.
    tvIncomeMoneyFromMyFriend.text = getString(R.string.income_money_from_my_friend, "-", "0")
  }

  override fun onTitleBarLeftClick() {
    startToNotification()
  }

  override fun onTitleBarRightClick() {
    startToWhenLogin(AccountSafelyActivity::class.java)
  }

  private fun observes() {
    tv_check_in.setOnClickListener {
      // autoCheckIn is true only while the label still reads the check-in text; once
      // bindUserAccountBalance switches it to the period-reward text, the task center opens
      // without checking in.
      val bundle = Bundle().apply { putBoolean("autoCheckIn", (it as TextView).text == getString(R.string.check_in)) }
                      .apply { putBoolean("isSign", mIsSign) }
      startActivityForResult(TaskCenterActivity::class.java, 101, bundle)
    }

    // Shared by the avatar and the name: it opens the profile when logged in and the login screen
    // otherwise.
    val toList = View.OnClickListener {
      if (mIsLogin) {
        startActivity(UserInfoActivity::class.java)
      } else{
        toLogin()
      }
    }
    iv_user_head.setOnClickListener(toList)
    tv_user_name.setOnClickListener(toList)

    ll_income_coin_today.setOnClickListener {
      val bundle = Bundle().apply { putInt("defaultShow", 0) }
      startToWhenLogin(IncomeDetailActivity::class.java, bundle)
    }

    ll_total_income_money.setOnClickListener {
      val bundle = Bundle().apply { putInt("defaultShow", 1) }
      startToWhenLogin(IncomeDetailActivity::class.java, bundle)
    }

    // Uses the same tab index 1 as the total-income block.
    ll_balance_money.setOnClickListener {
      val bundle = Bundle().apply { putInt("defaultShow", 1) }
      startToWhenLogin(IncomeDetailActivity::class.java, bundle)
    }

    ll_exchange_withdraw.setOnClickListener { startToWhenLogin(ExchangeActivity::class.java) }

    ll_view_now.setOnClickListener {
      val bundle = Bundle()
      bundle.putString("webUrl", "http://app.example/H5/rules/invitation.html")
      bundle.putString("webTitle", getString(R.string.invite_rule))
      startActivity(WebActivity::class.java, bundle)
    }

    // Copying is refused before login; when logged in, the toast reports whether
    // InvitationCodeDialog managed to copy the code.
    tv_click_to_copy.setOnClickListener {
      if (mIsLogin) {
        if (InvitationCodeDialog.copyMyInvitationCodeToClipboard(context)) {
          toast(R.string.copy_success)
        } else {
          toast(R.string.copy_failed)
        }
      } else{
        toast(R.string.prompt_copy_on_un_login)
      }
    }

    ll_all_task.setOnClickListener {
      if (mIsLogin) {
        val bundle = Bundle().apply { putBoolean("isSign", mIsSign) }
        startActivityForResult(TaskCenterActivity::class.java, 101, bundle)
      } else {
        toLogin()
      }
    }
  }

  private fun startToNotification() {
    startToWhenLogin(NotificationActivity::class.java)
  }

  // When the user is not logged in, the target class is handed to toLogin, so the login screen can
  // open it afterwards; the bundle is not passed on in that case.
  private fun startToWhenLogin(clazz: Class<*>, bundle: Bundle? = null) {
    if (mIsLogin) {
      startActivity(clazz, bundle)
    } else {
      toLogin(clazz)
    }
  }

  // The login state is refreshed before the loaders run, because each loader checks mIsLogin.
  override fun onResume() {
    super.onResume()
    refreshUpdateTag()
    refreshUserInfoOnLoginState()
    loadTaskList()
    loadUserAccountBalance()
    loadUserInvitationCode()
    loadFriendsDedicate()
    loadNotifications()
  }

  // When logged in, the name falls back to the user id if there is no nickname, and the avatar
  // falls back to a default image. When logged out, every figure, the invitation code and the
  // friend-income text are reset to their placeholders, which makes the loaders fetch them again
  // after the next login.
  private fun refreshUserInfoOnLoginState() {
    mIsLogin = SimpleLocalCache.instance().isUserLogin()
    if (mIsLogin) {
      val user = SimpleLocalCache.instance().cachedUser
      if (user != null) {
        if (!TextUtils.isEmpty(user.user_nickname)) {
          tv_user_name.text = user.user_nickname
        } else {
          tv_user_name.text = user.id.toString()
        }
        if (!TextUtils.isEmpty(user.avatar)) {
          ImageLoader.loadCircleImgToView(user.avatar, iv_user_head, true)
        } else {
          ImageLoader.loadCircleImgToView(R.mipmap.img_head_login, iv_user_head)
        }
      }
      tv_check_in.visibility = View.VISIBLE
    } else {
      iv_user_head.setImageResource(R.mipmap.img_head_un_login)
      tv_user_name.text = getString(R.string.un_login)
      tv_check_in.visibility = View.INVISIBLE

      val defaultNumText = getString(R.string.num_default)
      tv_income_coin_today.text = defaultNumText
      tv_total_income_money.text = defaultNumText
      tv_balance_money.text = defaultNumText
      tv_my_invitation_code.text = getString(R.string.invitation_code_default)
      tv_income_money_from_my_friend.text = getString(R.string.income_money_from_my_friend, "-", "0")
    }
  }

  private fun installCommonFunction() {
    // The list order fixes the click positions 0 to 6 handled in onItemClick and the badge indexes
    // held in mNotificationPosition and mCheckVersionPosition.
    val functions = listOf(
            CommonFunction(R.mipmap.ic_view_history, R.string.view_history),
            CommonFunction(R.mipmap.ic_message_notification, R.string.message_notification),
            CommonFunction(R.mipmap.ic_system_setting, R.string.account_and_safely),
            CommonFunction(R.mipmap.ic_feedback, R.string.feedback),
            CommonFunction(R.mipmap.ic_check_version, R.string.check_version),
            CommonFunction(R.mipmap.ic_about_us, R.string.about_us),
            CommonFunction(R.mipmap.ic_clear_cache, R.string.clear_cache)
    )
    rv_common_function.layoutManager =
            GridLayoutManager(context, 4)
    rv_common_function.adapter = CommonFunctionAdapter(functions).apply {
      this.onItemClickListener = this@MineFragment
    }
  }

  // Any tap on a task row opens the task center no matter which row was tapped. Grid taps are
  // dispatched by position, so reordering the grid list means changing these branches.
  override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
    if (adapter is TaskAdapter) {
      val bundle = Bundle().apply { putBoolean("isSign", mIsSign) }
      startActivityForResult(TaskCenterActivity::class.java, 101, bundle)
    } else if (adapter is CommonFunctionAdapter) {
      when (position) {
        0 -> {
          startActivity(ViewHistoryActivity::class.java)
        }
        1 -> {
          startToNotification()
        }
        2 -> {
          startToWhenLogin(AccountSafelyActivity::class.java)
        }
        3 -> {
          startActivity(FeedbackActivity::class.java)
        }
        4 -> {
          delayToCheckVersion(adapter.getItem(position) as CommonFunction)
        }
        5 -> {
          startActivity(AboutUsActivity::class.java)
        }
        6 -> {
          askClearCache()
        }
      }
    }
  }

  // Observable.just runs its argument at once, so the progress dialog shows right away; after 600
  // ms it is dismissed on the main thread. The cell's isNewVersion flag, set by refreshUpdateTag,
  // then decides between the update dialog and the already-latest toast.
  private fun delayToCheckVersion(commonFunctionEntity: CommonFunction) {
    UserBehaviorCollector.collectMineCheckVersion()
    Observable.just(ProgressDialog.show(context, "", getString(R.string.checking)))
      .compose(bindToLifecycle())
      .delay(600, TimeUnit.MILLISECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : OnNextObserver<ProgressDialog>() {
        override fun onNext(t: ProgressDialog) {
          t.dismiss()
          if (commonFunctionEntity.isNewVersion) {
            askUpdate()
        } else {
            toast(R.string.tips_really_lasted_version)
          }
        }
      })
  }

  // Shows nothing unless the fragment is attached, a version check result is cached and that
  // result has a non-empty package address.
  private fun askUpdate() {
    activity?.let { activity ->
      SimpleLocalCache.instance().cachedCheckVersion?.let {
        if (!TextUtils.isEmpty(it.pack_add)) {
          val kind = DefaultOperationDialog(activity).create(
                  getString(R.string.tips_update_app_title, it.version_num),
                  it.message, getString(R.string.upgrate),
                  getString(R.string.not))
          kind.listener(object : DefaultOperationDialog.DefaultOperationListener(kind) {
            override fun onConfirm() {
              // Starts downloading the package address into the configured APK path, then records
              // the analytics event and closes the dialog.
              UpdateService.startUpdateApkTask(activity, it.pack_add, FilePathConfig.APK_DOWNLOAD_PATH)
              MobclickAgent.onEvent(context, "PersonalCenter_CheckForUpdates_PopupClickUpgrade")
              kind.dismiss()
            }
          }).show()
        }
      }
    }
  }

  // Clearing only runs after the user confirms the dialog; the clear-cache event is recorded after
  // doClearCache is called.
  private fun askClearCache() {
    activity?.let {activity ->
      val dialog = DefaultOperationDialog(activity).create(R.string.tips_clear_cache)
      dialog.listener(object : DefaultOperationDialog.DefaultOperationListener(dialog) {
        override fun onConfirm() {
          doClearCache(activity)
          UserBehaviorCollector.collectMineClearCache()
        }
      }).show()
    }
  }

  // The size is measured before clearing, so the message reports what was freed; for example a
  // non-zero size gives the size message with the formatted amount, and zero gives the
  // already-clean message. The work runs on the single-thread scheduler, the result is held back
  // 500 ms and shown on the main thread, and doFinally also closes the dialog if the stream fails
  // or is disposed.
  fun doClearCache(context: Context) {
    // clear cache
    val dialog = ProgressDialog.show(context, "", getString(R.string.tips_cache_clearing))
    Observable.just(mCacheClear)
      .subscribeOn(Schedulers.single())
      .map { cacheClear ->
        val totalCacheSize = cacheClear.totalCacheSize(context)
        cacheClear.clearAllCache(context)
        if (totalCacheSize > 0) {
          getString(R.string.tips_clear_cache_size, cacheClear.getFormatSize(totalCacheSize.toDouble()))
        } else {
          getString(R.string.tips_cache_is_clean)
        }
      }
      .delay(500, TimeUnit.MILLISECONDS)
      .compose(bindToLifecycle())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally { dialog.dismiss() }
      .subscribe(object : OnNextObserver<String>() {
        override fun onNext(t: String) {
          dialog.dismiss()
          toast(t)
        }
      })
  }

  // Only lights the version badge and never clears it; the cast expects the grid adapter set in
  // installCommonFunction.
  private fun refreshUpdateTag() {
    SimpleLocalCache.instance().cachedCheckVersion?.let {
      if (it.is_upgrade == 1) {
        with(rv_common_function) {
          val adapter = adapter as CommonFunctionAdapter
          val commonFunction = adapter.getItem(mCheckVersionPosition)
          if (commonFunction != null) {
            commonFunction.isNewVersion = true
            adapter.notifyDataSetChanged()
          }
        }
      }
    }
  }

  // The target class goes in the bundle as a Serializable under "afterLoginTo"; without a target
  // the login screen gets an empty bundle.
  private fun toLogin(afterLoginTo: Class<*>? = null) {
    UserBehaviorCollector.collectMineLoginClick()
    val bundle = Bundle()
    if (afterLoginTo != null) {
      bundle.putSerializable("afterLoginTo", afterLoginTo)
    }
    startActivity(LoginActivity::class.java, bundle)
  }

  // Skipped when logged out; a null response leaves both mIsSign and the figures unchanged.
  private fun loadUserAccountBalance() {
    if (mIsLogin) {
      mCoinTaskApi.getUserAccountBalance(
        bindToLifecycle(),
        object : DefaultCallback<UserAccountBalance>() {
          override fun onSuccess(response: UserAccountBalance?) {
            response?.let {
              mIsSign = it.isSignIn
              bindUserAccountBalance(it)
            }
          }
        }
      )
    }
  }

  // The money values are shown with two decimals, so 3.5 becomes "3.50"; that formatted balance
  // string is also what gets cached.
  private fun bindUserAccountBalance(entity: UserAccountBalance) {
    tv_income_coin_today.text = entity.gold.toString()

    val totalIncomeMoney = String.format("%.2f", entity.all)
    tv_total_income_money.text = totalIncomeMoney

    val balanceMoney = String.format("%.2f", entity.money)
    tv_balance_money.text = balanceMoney

    tv_check_in.text = getString(if (entity.isSignIn) R.string.period_reward else R.string.check_in)

    SimpleLocalCache.instance().cacheUserAccountBalance(balanceMoney)
  }

  // The code is fetched only while the label still shows the default text, so after one success it
  // is not requested again until a logout resets the label.
  private fun loadUserInvitationCode() {
    if (mIsLogin) {
      if (tv_my_invitation_code.text == getString(R.string.invitation_code_default)) {
        mCoinTaskApi.getInvitationCode(
          bindToLifecycle(),
          object : DefaultCallback<InvitationCodeEntity>(activity as BasicActivity?) {
            override fun onSuccess(response: InvitationCodeEntity?) {
              response?.let { response ->
                response.code?.let {
                  tv_my_invitation_code.text = it.code
                  SimpleLocalCache.instance().cacheUserInvitationCode(it.code)
                }
              }
            }
          })
      }
    }
  }

  // Fetched only while the text still equals the placeholder. A null response yields "-" and "0",
  // which is the placeholder itself, so the next onResume asks again.
  private fun loadFriendsDedicate() {
    val defaultIncomeText = getString(R.string.income_money_from_my_friend, "-", "0")
    if (mIsLogin) {
      if (tv_income_money_from_my_friend.text == defaultIncomeText) {
        mCoinTaskApi.getFriendsDedicate(
          bindToLifecycle(),
          object : DefaultCallback<FriendsDedicate>(activity as BasicActivity?) {
            override fun onSuccess(response: FriendsDedicate?) {
              val friendNumText = response?.num?.toString() ?: "-"
              val friendMoneyText = response?.money ?: "0"
              val incomeText = getString(R.string.income_money_from_my_friend, friendNumText, friendMoneyText)
              tv_income_money_from_my_friend.text = incomeText
            }
          }
        )
      }
    }
  }

  // Requested whether or not the user is logged in.
  private fun loadTaskList() {
    mCoinTaskApi.getTaskList(
      bindToLifecycle(),
      object : DefaultCallback<TaskListEntity>(activity as BasicActivity?) {
        override fun onSuccess(response: TaskListEntity?) {
          response?.let { taskList ->
            bindTaskList(findTopThreeWeights(taskList))
          }
        }
      }
    )
  }

  // Joins the "new" list and then the "day" list, sorts them by descending sort value, and keeps
  // at most three. A task whose status is not 2 counts as 0, and the stable sort keeps equal keys
  // in their joined order; for example keys 5, 0 and 7 come out as the 7 task, the 5 task, then
  // the status-other task.
  private fun findTopThreeWeights(taskList: TaskListEntity): List<TaskEntity> {
    val tasks = mutableListOf<TaskEntity>()
    taskList.new?.let {
      tasks.addAll(it)
    }
    taskList.day?.let {
      tasks.addAll(it)
    }

    var result: MutableList<TaskEntity>? = mutableListOf()

    // With no tasks the empty list is returned, and bindTaskList then leaves any earlier adapter
    // in place.
    if (tasks.isNullOrEmpty()) {
      return result!!
    }

    if (tasks.size > 1) {
      tasks.sortByDescending { if (it.status == 2) it.sort else 0 }
    }

    // subList returns a view backed by the sorted list, not a copy.
    result = if (tasks.size > 3) tasks.subList(0, 3) else tasks

    return result!!
  }

  // A new adapter and layout manager are set on every successful load, with this fragment as the
  // click listener.
  private fun bindTaskList(taskList: List<TaskEntity>) {
    if (taskList.isNotEmpty()) {
      with(rv_task) {
        layoutManager = LinearLayoutManager(this@MineFragment.context)
        adapter = TaskAdapter(taskList).apply {
          this.onItemClickListener = this@MineFragment
        }
      }
    }
  }

  // The notification badge at mNotificationPosition is shown only when the response status is 1,
  // and it is cleared otherwise; a null response leaves it unchanged.
  private fun loadNotifications() {
    if (mIsLogin) {
      mCoinTaskApi.getNotifications(1, 1, bindToLifecycle(), object : DefaultCallback<NotificationEntity>() {
        override fun onSuccess(response: NotificationEntity?) {
          response?.let {
            with(rv_common_function) {
              val adapter = adapter as CommonFunctionAdapter
              val commonFunction = adapter.getItem(mNotificationPosition)
              if (commonFunction != null) {
                commonFunction.isNewVersion = it.status == 1
                adapter.notifyDataSetChanged()
              }
            }
          }
        }
      })
    }
  }

  // Holds one grid cell. isNewVersion controls the small badge, and it is used for both the
  // version cell and the notification cell.
  data class CommonFunction(var icon: Int, var name: Int, var isNewVersion: Boolean = false)

  class CommonFunctionAdapter(functions: List<CommonFunction>) :
    BaseQuickAdapter<CommonFunction, BaseViewHolder>(R.layout.item_mine_common_function, functions) {
    /**
     * The badge view is shown or hidden by isNewVersion, so flipping the flag and then calling
     * notifyDataSetChanged is enough to update it.
     */
    override fun convert(helper: BaseViewHolder, item: CommonFunction) {
      helper.setImageResource(R.id.iv_icon, item.icon)
      helper.setText(R.id.tv_name, item.name)
      helper.setVisible(R.id.iv_version_new, item.isNewVersion)
    }
  }

  class TaskAdapter(tasks: List<TaskEntity>) :
    BaseQuickAdapter<TaskEntity, BaseViewHolder>(R.layout.item_mine_task, tasks) {
    /**
     * Each row shows its small logo, its name and its points prefixed with "+".
     */
    override fun convert(helper: BaseViewHolder, item: TaskEntity) {
      val smalllogo = item.smalllogo

      val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
      ImageLoader.loadImgToView(smalllogo, ivIcon)

      helper.setText(R.id.tv_name, item.name)
      helper.setText(R.id.tv_num, "+" + item.integral)
      // The divider is hidden only under the last row; with three rows, positions 0 and 1 show it
      // and position 2 does not.
      helper.setVisible(R.id.v_split, helper.layoutPosition != itemCount - 1)
    }
  }


}
