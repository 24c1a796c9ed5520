// Stand-in for the VPN core's start contract, written from this app's caller (MainActivity): asks for the VPN
// permission when needed and starts the service; the result is true when the permission was refused.
package com.github.shadowsocks.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract
import com.github.shadowsocks.Core

class StartService : ActivityResultContract<Void?, Boolean>() {
    override fun getSynchronousResult(context: Context, input: Void?): ActivityResultContract.SynchronousResult<Boolean>? {
        if (VpnService.prepare(context) != null) return null
        Core.startService()
        return ActivityResultContract.SynchronousResult(false)
    }

    override fun createIntent(context: Context, input: Void?): Intent = VpnService.prepare(context)!!

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        if (resultCode != Activity.RESULT_OK) return true
        Core.startService()
        return false
    }
}
