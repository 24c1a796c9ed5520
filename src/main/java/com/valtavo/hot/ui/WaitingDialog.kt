/*
 * A dialog fragment that shows the waiting layout and cannot be closed by the user. onCreateView
 * inflates the layout, and onStart then gives the dialog a transparent window background and makes
 * it non-cancelable.
 */
package com.valtavo.hot.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import com.free.fast.hot.vpn.R
import com.valtavo.hot.databinding.DialogWaitingBinding

class WaitingDialog : AppCompatDialogFragment() {
    private lateinit var binding: DialogWaitingBinding

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Outside taps and back presses are both blocked, so only the code that showed this dialog
        // can dismiss it.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_waiting, container, false)

        return binding.root
    }
}
