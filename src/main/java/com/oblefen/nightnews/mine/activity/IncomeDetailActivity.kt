/*
 * Shows a user's coin and money income totals above a two-page ViewPager of income detail lists,
 * with a tab bar switching between them. onContentReady sets up the title and tabs, registers the
 * tab listener, then installs the pages and selects the starting one from the intent extra.
 * Selecting a tab calls showCoinIncome or showMoneyIncome, which request that summary once, show
 * zeros until it arrives, and redraw when the response comes back if that page is still current.
 * Each nested IncomeDetailFragment loads its own detail list once and hands it to
 * CoinIncomeDetailAdapter, which formats each row.
 */
package com.oblefen.nightnews.mine.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.activity.TitleBarActivity
import com.oblefen.nightnews.basic.adapter.V4FragmentPagerAdapter
import com.oblefen.nightnews.basic.fragment.ListFragment
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.mine.model.CoinIncomeDetailEntity
import com.oblefen.nightnews.mine.model.CoinTaskApi
import com.oblefen.nightnews.mine.model.UserIncomeEntity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class IncomeDetailActivity : TitleBarActivity() {

    companion object {
        const val DEFAULT_SHOW = "defaultShow"
        const val DEFAULT_SHOW_COIN = 0// 默认显示积分视图
        const val DEFAULT_SHOW_MONEY = 1// 默认显示现金视图
    }

    override val mLayoutRes: Int = R.layout.activity_income_detail

    /**
     * Read lazily from the intent, with coin as the default. The constants double as ViewPager
     * page indexes (0 coin, 1 money), and the response handlers rely on that when they compare
     * them with currentItem.
     */
    private val mDefaultShow: Int by lazy {
        intent.getIntExtra(DEFAULT_SHOW, DEFAULT_SHOW_COIN)
    }

    /**
     * Null means the summary has not been requested yet; the show methods replace it with a zero
     * placeholder on first display and the network callbacks replace that with the real response.
     */
    private var mCoinIncome: UserIncomeEntity? = null
    private var mMoneyIncome: UserIncomeEntity? = null

    private val mCoinTaskApi: CoinTaskApi by lazy { CoinTaskApi() }

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        initViewData()
        // The listener is registered before the pages and current item are installed, so tab
        // selections made during installUserIncomeFragments already reach the show methods.
        observeTabLayout()
        installUserIncomeFragments()
    }

    override fun onTitleBarRightClick() {
        startActivity(ExchangeActivity::class.java)
    }

    /**
     * 初始化视图数据
     */
    private fun initViewData() {
        // Picks the starting title from the intent value; afterwards each show method resets the
        // title to match the chosen tab.
        setTitleBarTitle(if (mDefaultShow == DEFAULT_SHOW_MONEY) R.string.money else R.string.coin)
        setTitleBarRightText(R.string.exchange)

        findViewById<TabLayout>(R.id.tl_income_type).run {
            addTab(newTab())
            addTab(newTab())
            setupWithViewPager(this@IncomeDetailActivity.findViewById<ViewPager>(R.id.vp_income))
        }
    }

    private fun observeTabLayout() {
        findViewById<TabLayout>(R.id.tl_income_type)
                .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // Tab positions follow the fragment order in installUserIncomeFragments;
                        // any other position is ignored.
                        when (tab.position) {
                            0 -> showCoinIncome()
                            1 -> showMoneyIncome()
                        }
                    }

                })
    }

    /**
     * 显示积分详情
     */
    private fun showCoinIncome() {
        // The null check limits the request to one per activity: the placeholder set right after
        // the call blocks later requests, so if the call fails or returns null the zeros stay on
        // screen.
        if (mCoinIncome == null) {
            loadCoinIncome()
            mCoinIncome = UserIncomeEntity(0.0, 0.0, 0.0)
        }
        setTitleBarTitle(R.string.coin)
        findViewById<TextView>(R.id.tv_total_income_text).text = getString(R.string.total_income_coin_today)
        findViewById<TextView>(R.id.tv_yesterday_text).text = getString(R.string.income_coin_yesterday)
        findViewById<TextView>(R.id.tv_income_total_text).text = getString(R.string.income_coin_total1)
        // Never null here, because the branch above fills it when empty.
        setIncome(true, mCoinIncome!!)
    }

    /**
     * Coin values are truncated to whole numbers, e.g. 12.9 shows "12"; money values keep two
     * decimals, e.g. 3.456 shows "3.46", using the default locale's decimal separator.
     */
    private fun setIncome(isCoin: Boolean, income: UserIncomeEntity) {
        findViewById<TextView>(R.id.tv_income_today).text =
                if (isCoin) {
                    income.today.toInt().toString()
                } else {
                    String.format("%.2f", income.today)
                }
        findViewById<TextView>(R.id.tv_income_yesterday).text =
                if (isCoin) {
                    income.yesterday.toInt().toString()
                } else {
                    String.format("%.2f", income.yesterday)
                }
        findViewById<TextView>(R.id.tv_income_total).text =
                if (isCoin) {
                    income.all.toInt().toString()
                } else {
                    String.format("%.2f", income.all)
                }
    }

    /**
     * 加载用户积分数据
     */
    private fun loadCoinIncome() {
        mCoinTaskApi.getUserCoinIncome(bindToLifecycle(), object : DefaultCallback<UserIncomeEntity>(this) {
            override fun onSuccess(response: UserIncomeEntity?) {
                if (response != null) {
                    mCoinIncome = response
                    // Redraws only while the coin page is current, so a late response cannot
                    // overwrite the money labels. The redraw does not request again because
                    // mCoinIncome is now set.
                    if (findViewById<ViewPager>(R.id.vp_income).currentItem == DEFAULT_SHOW_COIN) {
                        showCoinIncome()
                    }
                }
            }
        })
    }

    /**
     * 显示余额数据
     */
    private fun showMoneyIncome() {
        if (mMoneyIncome == null) {
            loadMoneyIncome()
            mMoneyIncome = UserIncomeEntity(0.0, 0.0, 0.0)
        }
        setTitleBarTitle(R.string.money)
        findViewById<TextView>(R.id.tv_total_income_text).text = getString(R.string.money_balance)
        findViewById<TextView>(R.id.tv_yesterday_text).text = getString(R.string.income_money_yesterday)
        findViewById<TextView>(R.id.tv_income_total_text).text = getString(R.string.income_total_money)
        setIncome(false, mMoneyIncome!!)
    }

    /**
     * 加载用户余额数据
     */
    private fun loadMoneyIncome() {
        mCoinTaskApi.getUserMoneyIncome(bindToLifecycle(), object : DefaultCallback<UserIncomeEntity>(this) {
            override fun onSuccess(response: UserIncomeEntity?) {
                if (response != null) {
                    mMoneyIncome = response
                    // Same guard as the coin response, checked against the money page index 1.
                    if (findViewById<ViewPager>(R.id.vp_income).currentItem == DEFAULT_SHOW_MONEY) {
                        showMoneyIncome()
                    }
                }
            }
        })
    }

    /**
     * 安装积分和余额视图
     */
    private fun installUserIncomeFragments() {
        val fragments = mutableListOf<Fragment>()
        fragments.add(IncomeDetailFragment().apply {
            arguments = Bundle().apply {
                // Only the first page gets this flag. The second page has no arguments, so
                // isCoinDetailFragment returns false and it loads money details.
                putBoolean("coinIncomeType", true)
            }
        })
        fragments.add(IncomeDetailFragment())
        val titles = listOf(getString(R.string.coin_detail), getString(R.string.money_detail))
        val adapter = V4FragmentPagerAdapter(
                supportFragmentManager,
                fragments,
                titles
        )
        findViewById<ViewPager>(R.id.vp_income).run {
            this.adapter = adapter
        }
        // Reads the same extra as mDefaultShow and turns it into the starting page, so 1 opens on
        // the money page.
        val defaultShow = intent.getIntExtra(DEFAULT_SHOW, DEFAULT_SHOW_COIN)
        findViewById<ViewPager>(R.id.vp_income).currentItem = defaultShow
    }

    /**
     * 积分，余额详情Fragment
     */
    class IncomeDetailFragment : ListFragment<CoinIncomeDetailEntity>() {

        companion object {
            const val COIN_INCOME_TYPE = "coinIncomeType"
        }

        /**
         * Refresh and load-more are both off; the list is filled once from onContentReady.
         */
        override val mEnableRefresh: Boolean = false
        override val mEnableLoadMore: Boolean = false

        override fun createAdapter(): BaseQuickAdapter<CoinIncomeDetailEntity, BaseViewHolder> {
            return CoinIncomeDetailAdapter(isCoinDetailFragment(), emptyList())
        }

        override fun onContentReady(savedInstanceState: Bundle?) {
            super.onContentReady(savedInstanceState)
            loadIncomeDetail()
        }

        private fun loadIncomeDetail() {

            // The callback gets the host activity cast to BasicActivity, or null when the fragment
            // is not attached. A null response leaves the empty list unchanged.
            val callback = object : DefaultCallback<List<CoinIncomeDetailEntity>>(if (activity != null) activity as BasicActivity else null) {
                override fun onSuccess(response: List<CoinIncomeDetailEntity>?) {
                    if (response != null) {
                        this@IncomeDetailFragment.mAdapter.setNewData(response)
                    }
                }

            }

            if (isCoinDetailFragment()) {
                CoinTaskApi().getCoinIncomeDetail(bindToLifecycle(), callback)
            } else {
                CoinTaskApi().getMoneyIncomeDetail(bindToLifecycle(), callback)
            }
        }

        private fun isCoinDetailFragment(): Boolean {
            // Returns false when there are no arguments or the key is absent, which makes money
            // the default detail type.
            return arguments?.getBoolean(COIN_INCOME_TYPE) ?: false
        }
    }

    /**
     * 收入详情Adapter
     */
    class CoinIncomeDetailAdapter(private val isCoin: Boolean, incomes: List<CoinIncomeDetailEntity>)
        : BaseQuickAdapter<CoinIncomeDetailEntity, BaseViewHolder>(R.layout.item_income_detail, incomes) {

        /**
         * One formatter per adapter, using the device's default locale.
         */
        private val mDateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())

        override fun convert(helper: BaseViewHolder, item: CoinIncomeDetailEntity) {
            helper.setText(R.id.tv_name, item.reason)
            helper.setText(R.id.tv_income,
                    (if (item.type == 2) "-" else "+") + if (isCoin) {
                        item.integral.toString()
                    } else {
                        String.format("%.2f", item.money)
                    })
            // The timestamp is taken as seconds and multiplied by 1000 to get the milliseconds
            // Date expects, so 60 becomes 60000.
            helper.setText(R.id.tv_income_time, mDateFormat.format(Date(item.time * 1000)))
        }
    }
}
