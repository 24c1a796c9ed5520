/*
 * A dialog fragment whose title, body, buttons and cancel behavior all come from constructor
 * arguments. onCreateView inflates the data-bound layout into binding, and onViewCreated fills it
 * through setDataShow. onStart runs after the dialog exists: it makes the window background
 * transparent and applies the cancelable flag. The close and cancel buttons cancel the dialog,
 * while the positive button passes the dialog to btnAction.
 */
package com.valtavo.hot.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import com.free.fast.hot.vpn.R
import com.valtavo.hot.databinding.DialogGeneralBinding

/**
 * A Boolean flag passed as null counts as false.
 */
class GeneralDialog(
    private val dialogTitle: String? = "",
    private val dialogContent: String? = "",
    private var cancelable: Boolean? = false,
    private var closeShow: Boolean? = false,
    private var cancelShow: Boolean? = false,
    private var btnText: String? = "",
    private var btnAction: ((dialog: Dialog) -> Unit)? = null
) : AppCompatDialogFragment() {
    private lateinit var binding: DialogGeneralBinding

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // cancelable == true turns null into false, so outside taps and back presses are ignored
        // unless true was passed.
        dialog!!.setCanceledOnTouchOutside(cancelable == true)
        dialog!!.setCancelable(cancelable == true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_general, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDataShow()
    }

    private fun setDataShow() {
        binding.layoutTop.visibility = if (closeShow == true) View.VISIBLE else View.GONE
        binding.btnClose.setOnClickListener { dialog!!.cancel() }

        binding.tvTitle.text = dialogTitle
        // Null or empty content hides the body view instead of leaving a blank area.
        binding.tvContent.visibility = if (dialogContent.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvContent.text = dialogContent

        binding.btnCancel.visibility = if (cancelShow == true) View.VISIBLE else View.GONE
        binding.btnCancel.setOnClickListener { dialog!!.cancel() }
        binding.btnPositive.text = btnText
        binding.btnPositive.setOnClickListener {
            // Nothing dismisses the dialog here: btnAction must do that itself, and a null action
            // makes the tap do nothing.
            btnAction?.invoke(dialog!!)
        }
    }
}
