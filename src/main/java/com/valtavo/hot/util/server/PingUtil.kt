/*
 * Pings each RouteBean's address with the system ping command, records whether it answered, and
 * reports the list back through callbacks. startPing stamps a start time and hands off to runICMP,
 * which runs on GlobalScope in batches of 25 and launches one IO job per bean. Each job starts a
 * ping process, gives its streams to BufferReader, and polls for the exit code. After a batch, any
 * jobs still running are cancelled once pingCount seconds have passed.
 */
package com.valtavo.hot.util.server

import android.util.Log
import com.valtavo.hot.data.entity.RouteBean
import java.io.IOException
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object PingUtil {

    private var needLog = true
    private var start = 0L

    fun startPing(waitList: List<RouteBean>,
                  pingCount: Int = 1,
                  timeout: Int = 1,
                  phaseAction: ((RouteBean) -> Unit)? = null,
                  action: (List<RouteBean>) -> Unit) {
        // start is shared object state, so overlapping calls reset the elapsed time that the
        // summary log reports.
        start = System.currentTimeMillis()
        runICMP(waitList, pingCount, timeout, phaseAction, action)
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun runICMP(
        waitList: List<RouteBean>,
        pingCount: Int,
        timeout: Int,
        phaseAction: ((RouteBean) -> Unit)?,
        action: (List<RouteBean>) -> Unit
    ) {
        GlobalScope.launch {
            val launchBean: (RouteBean) -> Job = { it ->
                launch(Dispatchers.IO) {
                    val ip = it.ipAddress
                    // Addresses that are "0" or have no dot are skipped and the bean is left as it
                    // was.
                    if (ip == "0") return@launch
                    if (!ip!!.contains(".")) return@launch
                    // A null here means exec failed, so the bean gets no result.
                    val process = testPing(ip, pingCount, timeout) ?: return@launch
                    BufferReader(process.errorStream, "ERROR:$ip", it).start()
                    BufferReader(process.inputStream, "OUTPUT:$ip", it).start {
                        logInfo("Result-ICMP " + it.ipAddress + " " + it.pingTime + "\n")
                        phaseAction?.invoke(it)
                    }
                    val timeOut = pingCount * 1000
                    var count = 0
                    // Each pass adds 50 and sleeps 50 ms, so pingCount 1 polls for about 1 s, as
                    // long as ping may run.
                    while (count < timeOut) {
                        try {
                            val exitCode = process.exitValue()
                            //返回0则命令执行成功
                            it.isAccessible = exitCode == 0
                            break
                        } catch (ex: IllegalThreadStateException) {
                            // process still running
                        }
                        count += 50
                        delay(50)
                    }
                }
            }

            val size = waitList.size
            // For example, 60 routes give ceil(2.4) = 3 batches: indices 0–24, 25–49 and 50–59.
            val batchCount = ceil(size.toDouble() / 25).toInt()
            val jobs = mutableListOf<Job>()
            for (i in 0 until batchCount) {
                val fromIndex = i * 25
                val subList = waitList.subList(fromIndex, min(size, fromIndex + 25))
                for (it in subList) {
                    jobs.add(launchBean(it))
                }

                // The batch gets 500 ms first. If any bean in it is unfinished, it waits until
                // pingCount seconds have passed in total, which is 500 ms more for pingCount 1. It
                // then cancels every job in jobs, including jobs from earlier batches.
                delay(500)
                val isFinished = subList.all { it.isFinish() }
                if (!isFinished) {
                    delay(pingCount * 1000L - 500L)
                    for (job in jobs) {
                        job.cancel()
                    }
                }
            }

            if (needLog) logInfo("ICMP结果成功 " + StringBuilder().append("Ping Total Size: ${waitList.size} " + "successList Size:${waitList.count { it.isFinish() }}" + "总耗时: ${System.currentTimeMillis() - start}\n").toString() + " \n")
            // action receives the same list instance after all batches have been processed.
            action(waitList)

        }
    }

    private fun testPing(ip: String, time: Int, timeout: Int): Process? {
        val runtime = Runtime.getRuntime()
        // -c sets the number of echo requests and -w sets a deadline in seconds; exec splits the
        // command string on spaces.
        val const = "ping -c $time -w $timeout "
        val command = const + ip
        var process: Process? = null
        try {
            // An IOException is swallowed, so null reaches the caller.
            process = runtime.exec(command)
        } catch (e: IOException) {
        }
        return process
    }

    private fun logInfo(string: String) {
        if (needLog)
            Log.i("testPing", string)
    }
}
