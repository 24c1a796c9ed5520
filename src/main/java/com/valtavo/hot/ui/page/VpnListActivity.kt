/*
 * Shows the server groups, lets the user pick one route or the smart option, and hands that choice
 * back to the caller through the activity result. Groups cached in ServerGroupManager fill the
 * adapter first. A network request then fetches the groups, keeps only level 0 routes, pings each
 * group's routes, caches the pinged groups and redraws the list. Pull-to-refresh repeats the same
 * request, and each path that ends it stops the spinner and dismisses the waiting dialog. While a
 * server is connected, any pick first asks the user to confirm a disconnect.
 */
package com.valtavo.hot.ui.page

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.free.fast.hot.vpn.R
import com.github.shadowsocks.plugin.showAllowingStateLoss
import com.valtavo.hot.data.RouteManager
import com.valtavo.hot.data.ServerGroupManager
import com.valtavo.hot.data.VpnGroupAdapter
import com.valtavo.hot.data.entity.GroupBean
import com.valtavo.hot.data.entity.RouteBean
import com.valtavo.hot.databinding.ActivityVpnListBinding
import com.valtavo.hot.network.NetApi
import com.valtavo.hot.network.NetSubscriber
import com.valtavo.hot.ui.GeneralDialog
import com.valtavo.hot.ui.WaitingDialog
import com.valtavo.hot.ui.base.TopBarActivity
import com.valtavo.hot.util.server.PingUtil
import com.valtavo.hot.util.server.VpnStatusManager
import io.realm.RealmList

class VpnListActivity : TopBarActivity() {

    /**
     * Starts with no items; both the cache and each finished ping round replace its contents
     * through setNewData.
     */
    private val serversAdapter by lazy {
        VpnGroupAdapter(this, emptyList())
    }
    private lateinit var binding: ActivityVpnListBinding
    override fun initContentView(savedInstanceState: Bundle?) {
        binding = getContentViewBinding()
        setTitleTxt(R.string.title_vpn_list)
        binding.refreshLayout.setColorSchemeResources(R.color.color_welcome)
        binding.refreshLayout.setOnRefreshListener {
            requestVpnGroup()
        }
        binding.recyclerView.adapter = serversAdapter
        binding.layoutSmart.setOnClickListener {
            // 10005: smart route
            checkServerStatus(10005)
        }
        serversAdapter.setItemSelectCallBack(object : VpnGroupAdapter.OnItemSelectCallBack {
            override fun click(routeBean: RouteBean) {
                // 10004: selected server route
                checkServerStatus(10004, routeBean)
            }
        })
        // Holds the last first child seen across scroll callbacks, so the check below still has a
        // view when the list is briefly empty.
        var firstChild: View? = null
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.childCount > 0) {
                    firstChild = recyclerView.getChildAt(0)
                }
                val firstVisibleItemPosition = firstChild?.let { recyclerView.getChildLayoutPosition(it) } ?: 0
                // Refresh is enabled only when position 0 is the first child and its top is not
                // above the list edge. With position 3 on top, a downward drag scrolls the list
                // instead of refreshing.
                binding.refreshLayout.isEnabled = firstVisibleItemPosition == 0 && (firstChild?.top ?: 0) >= 0
            }
        })
    }

    private var waitingDialog: WaitingDialog? = null
    override fun initContentData(savedInstanceState: Bundle?) {
        val serverGroupList = ServerGroupManager.getInstance(this)?.getGroupList()
        // The cached groups show while the request runs, so the list is not blank during loading.
        if (!serverGroupList.isNullOrEmpty()) {
            serversAdapter.setNewData(serverGroupList)
        }
        requestVpnGroup()
        waitingDialog = WaitingDialog()
        waitingDialog?.showAllowingStateLoss(supportFragmentManager,"")
    }

    private fun requestVpnGroup() {
        NetApi.getInstance(this).vpnGroupList?.subscribe(object : NetSubscriber<List<GroupBean>>(this) {
            override fun onNext(t: List<GroupBean>) {
                // An empty reply ends loading and leaves both the adapter and the cache unchanged.
                if (t.isEmpty()) {
                    binding.refreshLayout.isRefreshing = false
                    dismissLoading()
                    return
                }
                val groups = removeVipRoute(t)
                // The same applies when every fetched route has a nonzero level.
                if (groups.isEmpty()) {
                    binding.refreshLayout.isRefreshing = false
                    dismissLoading()
                    return
                }
                pingTest(groups)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                binding.refreshLayout.isRefreshing = false
                dismissLoading()
            }
        })
    }

    /**
     * 只保留level=0的路由(没有VIP)
     * */
    private fun removeVipRoute(serverList: List<GroupBean>): List<GroupBean> {
        val arrayList = mutableListOf<GroupBean>()
        serverList.forEach {
            val list = RealmList<RouteBean>()
            it?.routeList?.forEach { route ->
                if (route?.level == 0) {
                    list.add(route)
                }
            }
            // A group whose routes all have nonzero levels is dropped. A kept group has its
            // routeList replaced in place, so the caller's GroupBean objects change too. For
            // example, levels [0, 1, 0] leave two routes.
            if (!list.isNullOrEmpty()) {
                it?.routeList = list
                arrayList.add(it)
            }
        }
        return arrayList
    }

    private fun pingTest(groupList: List<GroupBean>) {
        // One ping round starts per group. Only the callback for the last index saves to the cache
        // and redraws; with 3 groups, that is the callback for index 2.
        groupList.forEachIndexed { index, group ->
            val vpnList = group?.routeList?: RealmList<RouteBean>()
            val mutableList = vpnList.toMutableList()
            // Each route's ipAddress is set to the first entry of its ipList. A route with no IPs
            // keeps its ipAddress, and the routes after it are still set.
            for (i in 0 until mutableList.size) {
                if (mutableList[i]?.ipList.isNullOrEmpty()) {
                    continue
                }
                mutableList[i]?.ipAddress = mutableList[i]?.ipList?.get(0) ?: ""
            }
            PingUtil.startPing(mutableList) { list ->
                val realmList = RealmList<RouteBean>()
                realmList.addAll(list)
                // Each callback writes its pinged routes back onto its own group, so the cached
                // list holds the ping results.
                group?.routeList = realmList
                if (index == (groupList.size - 1)) {
                    val groups = RealmList<GroupBean>()
                    groups.addAll(groupList)
                    ServerGroupManager.getInstance(this)?.setGroupList(groups)
                    // The adapter and the views are updated through runOnUiThread, so they run on
                    // the main thread whatever thread calls back.
                    runOnUiThread {
                        serversAdapter.setNewData(groupList)
                        binding.refreshLayout.isRefreshing = false
                        dismissLoading()
                    }
                }
            }
        }
    }

    /**
     * For the smart option, bean is null. If the user confirms the dialog, it is cancelled and the
     * pick goes ahead; if they dismiss it, the activity stays open.
     */
    private fun checkServerStatus(requestCode: Int, bean: RouteBean? = null) {
        if (VpnStatusManager.getInstance(this).isServerConnected) {
            GeneralDialog(getString(R.string.should_disconnect),
                    cancelShow = true,
                    btnText = "Disconnect") {
                it.cancel()
                setResultAndFinish(requestCode, bean)
            }.run {
                showAllowingStateLoss(supportFragmentManager, "")
            }
        }else{
            setResultAndFinish(requestCode,bean)
        }
    }

    private fun setResultAndFinish(requestCode: Int, bean: RouteBean?) {
        // 10004 stores the chosen route and 10005 clears any stored route. The request code is
        // also returned as the result code.
        if (requestCode == 10004) {
            RouteManager.getInstance(this)?.setRouteBean(bean)
        } else if (requestCode == 10005) {
            RouteManager.getInstance(this)?.clear()
        }
        setResult(requestCode)
        finish()
    }

    override fun onStop() {
        // Dismisses the loading dialog when the screen stops, so it is not left showing if a reply
        // arrives late.
        dismissLoading()
        super.onStop()
    }

    fun dismissLoading(){
        // Dismisses only a dialog that is showing, and allows state loss so it can run after state
        // is saved.
        if (waitingDialog?.dialog?.isShowing == true) {
            waitingDialog?.dismissAllowingStateLoss()
        }
    }

    override fun getContentView() =       R.layout.activity_vpn_list
}
