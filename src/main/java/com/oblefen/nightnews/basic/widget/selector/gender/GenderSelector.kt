/*
 * Shows a title-less dialog with a wheel picker holding two fixed labels, and reports the chosen
 * one. Once the activity exists, the wheel is filled and seeded first, and only then is the
 * confirm button wired. Scrolling the wheel overwrites selectedGender. Confirming passes
 * selectedGender to the optional listener and then dismisses the dialog.
 */
package com.oblefen.nightnews.basic.widget.selector.gender

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.aigestudio.wheelpicker.WheelPicker
import com.oblefen.nightnews.R

class GenderSelector(private var listener: GenderSelector.Listener? = null) : DialogFragment() {

    private lateinit var selectedGender: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_user_gender, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This runs before observeConfirm so that the lateinit selectedGender is set before any
        // click can read it.
        setSelectorData()
        observeConfirm()
    }

    private fun setSelectorData() {
        val list = listOf("男", "女")
        view!!.findViewById<WheelPicker>(R.id.wp_user_gender).data = list
        view!!.findViewById<WheelPicker>(R.id.wp_user_gender).setOnItemSelectedListener(onItemSelectedListener)
        view!!.findViewById<WheelPicker>(R.id.wp_user_gender).setSelectedItemPosition(0, false)
        // Seeding with the first label means that confirming without scrolling still returns a
        // value, instead of reading an uninitialized lateinit.
        selectedGender = list[0]
    }

    var onItemSelectedListener: WheelPicker.OnItemSelectedListener = object : WheelPicker.OnItemSelectedListener {
        override fun onItemSelected(picker: WheelPicker?, o: Any?, i: Int) {
            // Here o is the picked list item, and toString turns it back into the label string
            // that is later handed to the listener.
            selectedGender = o.toString()
        }
    }

    private fun observeConfirm() {
        val confirm = view!!.findViewById<TextView>(R.id.tv_confirm)
        confirm.setOnClickListener {
            if (listener != null) {
                listener!!.onChoose(selectedGender)
            }
            // The dialog is dismissed whether or not a listener was supplied.
            dismiss()
        }
    }

    // Only dismiss while still attached to a fragment manager
    override fun dismiss() {
        if (fragmentManager != null) {
            super.dismiss()
        }
    }

    interface Listener {
        fun onChoose(gender: String)
    }

}
