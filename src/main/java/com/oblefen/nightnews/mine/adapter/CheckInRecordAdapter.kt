/*
 * Binds one check-in day per list row: it derives a 1-based day number from the row's layout
 * position, then picks the icon, label background, text, colour, top padding, connector lines and
 * horizontal constraints for that day. Days 2, 7 and 14 get fixed special styling. Other days
 * depend on the item's status and isShowCoinNum flags. The connector lines also read the following
 * day's item, so each row's binding depends on its neighbour's status.
 */
package com.oblefen.nightnews.mine.adapter

import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oblefen.nightnews.R
import com.oblefen.nightnews.mine.model.CheckInEntity

/**
 * The entity list is handed straight to BaseQuickAdapter, which keeps it as the data backing
 * getItem.
 */
class CheckInRecordAdapter(checkInEntitys: List<CheckInEntity>) : BaseQuickAdapter<CheckInEntity, BaseViewHolder>(R.layout.item_task_center_check_in, checkInEntitys) {

    override fun convert(helper: BaseViewHolder, item: CheckInEntity) {
        // The day number is 1-based: the first row, at layout position 0, is day 1.
        val position = helper.layoutPosition + 1
        val icon = when (position) {
            2 -> {
                R.mipmap.ic_lucky_bag
            }
            7, 14 -> {
                R.mipmap.ic_treasure_chest
            }
            else -> {
                // A status of 1 selects the checked coin icon; any other value selects the
                // unchecked one.
                if (item.status == 1) {
                    R.mipmap.ic_task_center_coin_integral_checked
                } else {
                    R.mipmap.ic_task_center_coin_integral_unchecked
                }
            }
        }
        helper.setImageResource(R.id.iv_icon, icon)

        // A value of -1 means "no background". It is checked again below, both to clear the
        // background and to choose the constraint layout.
        val promptBg = when (position) {
            2, 7, 14 -> {
                R.mipmap.ic_bg_task_center_check_in_prompt
            }
            else -> {
                if (item.isShowCoinNum) {
                    R.mipmap.ic_bg_task_center_check_in_tommrow_prompt
                } else {
                    -1
                }
            }
        }
        if (promptBg == -1) {
            // The background is cleared explicitly because a recycled view may still carry the
            // background from an earlier binding.
            helper.getView<TextView>(R.id.tv_name).background = null
        } else {
            helper.setBackgroundRes(R.id.tv_name, promptBg)
        }

        val promptText = when (position) {
            2 -> {
                getString(R.string.lucky_bag)
            }
            7, 14 -> {
                getString(R.string.double_reward)
            }
            else -> {
                // Days with isShowCoinNum show the reward, such as "+10" for an integral of 10;
                // the rest show the day count with the 天 suffix.
                if (item.isShowCoinNum) {
                    "+${item.integral}"
                } else {
                    "${item.day}天"
                }
            }
        }
        helper.setText(R.id.tv_name, promptText)

        val promptTextColor = when (position) {
            2, 7, 14 -> {
                R.color.white
            }
            else -> {
                if (item.isShowCoinNum) {
                    R.color.white
                } else {
                    R.color.c7A7A7A
                }
            }
        }
        helper.setTextColor(R.id.tv_name, mContext.resources.getColor(promptTextColor))


        // The three special days share the larger top padding; every other day gets the smaller
        // one.
        val promptPaddingTop = when (position) {
            2 -> {
                mContext.resources.getDimensionPixelSize(R.dimen.dp_6)
            }
            7 -> {
                mContext.resources.getDimensionPixelSize(R.dimen.dp_6)
            }
            14 -> {
                mContext.resources.getDimensionPixelSize(R.dimen.dp_6)
            }
            else -> {
                mContext.resources.getDimensionPixelSize(R.dimen.dp_2)
            }
        }
        // Only the top padding changes; the left, right and bottom padding are copied from the
        // view's current values.
        helper.getView<TextView>(R.id.tv_name).let {
            it.setPadding(it.paddingLeft, promptPaddingTop, it.paddingRight, it.paddingBottom)
        }


        when {
            // Day 1 and days divisible by 8, such as 8 and 16, hide the left line. Day 56 also
            // matches %7 but is caught here first, because this branch is tested before the next
            // one.
            position == 1 || position % 8 == 0 -> {
                // 左侧连线不显示，右侧连线按下一天的签到状态显示
                helper.setGone(R.id.iv_line_left, false)
                // Because the day number is one past the 0-based index, getItem(position) returns
                // the next day's entity. setGone shows the line only when that day's status is 1.
                helper.setGone(R.id.iv_line_right, (getItem(position) as CheckInEntity).status == 1)
            }
            position % 7 == 0 -> {
                // 每第 7 天，右侧连线不显示
                helper.setGone(R.id.iv_line_left, item.status == 1)
                helper.setGone(R.id.iv_line_right, false)
            }
            else -> {
                helper.setGone(R.id.iv_line_left, item.status == 1)
                helper.setGone(R.id.iv_line_right, (getItem(position) as CheckInEntity).status == 1)
            }
        }

        // The current constraints are cloned, so that only the horizontal connections are
        // rewritten before applyTo sets them on the reused row.
        val constraintSet = ConstraintSet()
        constraintSet.clone(helper.itemView as ConstraintLayout)
        //重新设置横向约束
        if (promptBg == -1) {
            //icon在父布局中水平居中，文字与icon对齐
            constraintSet.connect(R.id.iv_icon, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            constraintSet.connect(R.id.iv_icon, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

            constraintSet.connect(R.id.tv_name, ConstraintSet.LEFT, R.id.iv_icon, ConstraintSet.LEFT)
            constraintSet.connect(R.id.tv_name, ConstraintSet.RIGHT, R.id.iv_icon, ConstraintSet.RIGHT)
        } else {
            constraintSet.connect(R.id.iv_icon, ConstraintSet.LEFT, R.id.tv_name, ConstraintSet.LEFT)
            constraintSet.connect(R.id.iv_icon, ConstraintSet.RIGHT, R.id.tv_name, ConstraintSet.RIGHT)

            constraintSet.connect(R.id.tv_name, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            constraintSet.connect(R.id.tv_name, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        }
        constraintSet.applyTo(helper.itemView as ConstraintLayout)

    }

    /**
     * A shorthand for looking up a string resource through the adapter's context.
     */
    private fun getString(res: Int): String {
        return mContext.getString(res)
    }
}
