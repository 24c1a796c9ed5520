/*
 * Supplies device identifiers cached in small text files under the app's external documents
 * folder. getDeviceId reads the cached id, or falls back to the system ANDROID_ID and then
 * UTDevice, and saves whatever it finds. getGoogleId does the same for the advertising id. It
 * obtains that id on an IO coroutine by binding to the Google Play services identifier service and
 * reading a string over a raw binder transaction. The nested connection class hands the binder
 * from the service callback to that waiting coroutine.
 */
package com.valtavo.hot.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Environment
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.provider.Settings
import com.github.shadowsocks.Core
import com.ut.device.UTDevice
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PackageUtil {
    /**
     * 获取设备ID
     */
    fun getDeviceId(): String {
        var id = getIdFromFile(".utdId.txt")
        if (id.isNullOrEmpty()) {
            id = Settings.Secure.getString(Core.app.contentResolver, Settings.Secure.ANDROID_ID)
            if (id == null) {
                id = UTDevice.getUtdid(Core.app)
            }
            saveIdToFile(".utdId.txt", id)
        }
        // Throws if neither source produced an id.
        return id!!
    }

    /**
     * 从文件中获取一个id
     */
    private fun getIdFromFile(fileName: String): String? {
        val file = File(
            Core.app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
            fileName
        )
        if (!file.exists()) {
            return null
        }
        // Only the first line is used. A missing file, an empty file or a read error all yield
        // null, so the caller looks the id up again.
        return try {
            val lines = file.readLines()
            if (lines.isEmpty()) null else lines.first()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * 将id保存到文件
     */
    fun saveIdToFile(fileName: String, id: String?) {
        // Null or empty ids are never written, so a failed lookup is retried next time.
        if (id.isNullOrEmpty())
            return
        val file = File(
            Core.app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
            fileName
        )
        // The old file is deleted first so writeText replaces it; write errors are only printed,
        // not thrown.
        if (file.exists()) {
            file.delete()
        }
        try {
            file.writeText(id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The callback runs on the caller's thread when the id is cached, but on an IO thread after a
     * fresh lookup, and it receives an empty string if that lookup failed.
     */
    fun getGoogleId(action: (String) -> Unit) {
        val googleId = getIdFromFile(".googleId.txt")
        if (googleId.isNullOrEmpty()) {
            getGoogleAdId(Core.app) {
                saveIdToFile(".googleId.txt", it)
                action(it)
            }
        } else {
            action(googleId)
        }
    }

    /**
     * 获取谷歌arid 具有一点的延迟 建议放到子线程中处理
     */
    private fun getGoogleAdId(context: Context, action: (String) -> Unit) {

        GlobalScope.launch(Dispatchers.IO) {
            // 忽略Google Play不存在
            try {
                // The result of this Play Store lookup is ignored; a missing package only prints a
                // trace.
                context.packageManager.getPackageInfo("com.android.vending", 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val connection = AdvertisingConnection()
            val idIntent = Intent("com.google.android.gms.ads.identifier.service.START")
            idIntent.setPackage("com.google.android.gms")
            var id = ""
            // Reading binder blocks this IO thread until onServiceConnected delivers the service,
            // and the connection is unbound afterwards even if reading the id throws. If binding
            // fails, id stays empty.
            if (context.bindService(idIntent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    id = AdvertisingInterface(connection.binder).id
                } finally {
                    context.unbindService(connection)
                }
            }
            action(id)
        }
    }

    internal class AdvertisingConnection : ServiceConnection {
        private var retrieved = false
        /**
         * Capacity one: onServiceConnected puts the single binder, and the getter takes it.
         */
        private val queue = LinkedBlockingQueue<IBinder>(1)
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            try {
                queue.put(service)
            } catch (e: InterruptedException) {
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {}

        @get:Throws(InterruptedException::class)
        val binder: IBinder
            get() {
                // The getter may be called only once; a second call fails the check with
                // IllegalStateException.
                check(!retrieved)
                retrieved = true
                return queue.take()
            }
    }

    internal class AdvertisingInterface(private val binder: IBinder?) : IInterface {
        override fun asBinder(): IBinder? {
            return binder
        }

        @get:Throws(RemoteException::class)
        val id: String
            get() {
                val data: Parcel = Parcel.obtain()
                val reply: Parcel = Parcel.obtain()
                return try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                    // Sends transaction code 1 synchronously after the interface token.
                    // readException rethrows any error reported by the service before the string
                    // is read.
                    binder!!.transact(1, data, reply, 0)
                    reply.readException()
                    reply.readString()
                } finally {
                    // Both parcels are recycled on every path, including when the transaction
                    // throws.
                    reply.recycle()
                    data.recycle()
                }
            }
    }

}
