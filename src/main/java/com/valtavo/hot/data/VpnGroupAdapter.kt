/*
 * Shows VPN server groups as a list whose rows each hold a nested list of routes, and passes a
 * tapped route to a registered callback. Each group row is bound through data binding and gets a
 * SubViewAdapter over that group's routeList. Tapping a group's header shows or hides its nested
 * list, and the open state is kept in the row's root view tag. setNewData swaps the whole list and
 * redraws it. Taps do nothing until setItemSelectCallBack has been called.
 */
package com.valtavo.hot.data

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.free.fast.hot.vpn.R
import com.valtavo.hot.data.entity.GroupBean
import com.valtavo.hot.data.entity.RouteBean
import com.valtavo.hot.databinding.ItemSubServersBinding
import com.valtavo.hot.databinding.LayoutItemVpnListBinding

class VpnGroupAdapter(
    private val context: Context,
    private var groupList: List<GroupBean?>?
) :
    RecyclerView.Adapter<ViewHolder?>() {
    /**
     * Every nested adapter reads this field from the outer adapter, so one callback serves taps in
     * all groups; it is null until setItemSelectCallBack is called.
     */
    private var itemSelectCallBack: OnItemSelectCallBack? = null

    inner class VpnViewHolder(itemView: View) : ViewHolder(itemView)

    private inner class SubViewAdapter(context: Context, private val subRoutes: List<RouteBean?>?) :
        RecyclerView.Adapter<ViewHolder?>() {
        /**
         * Inflating through DataBindingUtil attaches the binding to the view, which lets
         * onBindViewHolder fetch it again with getBinding.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding =
                DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_sub_servers,
                    parent,
                    false
                )
            return ServerViewHolder(binding.root)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val binding = DataBindingUtil.getBinding<ItemSubServersBinding>(holder.itemView)
            binding!!.server = subRoutes?.get(position)
            // Ping times above 999 ms are not shown
            binding.tvServerTime.text =
                if ((subRoutes?.get(position)?.pingTime ?: 0L) <= 999) String.format(
                    "%sms",
                    subRoutes?.get(position)?.pingTime
                ) else ""
            // The lambda captures the position from bind time, so the callback gets the route
            // bound to this row.
            binding.root.setOnClickListener {
                if (itemSelectCallBack != null) {
                    itemSelectCallBack!!.click(subRoutes?.get(position)!!)
                }
            }
        }

        override fun getItemCount(): Int {
            return (subRoutes?.size ?: 0)
        }

        inner class ServerViewHolder(itemView: View) : ViewHolder(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.layout_item_vpn_list,
            parent,
            false
        )
        val viewHolder: ViewHolder = VpnViewHolder(binding.root)
        // These holders are not recycled, so a row's tag, arrow image and nested list visibility
        // stay on the view bound for that group.
        viewHolder.setIsRecyclable(false)
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = DataBindingUtil.getBinding<LayoutItemVpnListBinding>(holder.itemView)

        binding!!.group = groupList?.get(position)
        // A new nested adapter is built on every bind, over this group's routes only.
        val adapter = SubViewAdapter(
            context,
            groupList?.get(position)?.routeList
        )
        binding.subRecycler.adapter = adapter
        // Groups without routes get no header listener, so their nested list never opens.
        if (!groupList?.get(position)?.routeList.isNullOrEmpty()) {
            binding.layoutServers.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Tag 1 = collapsed (default), 2 = expanded
                    val tag =
                        if (binding.layoutRoot.getTag() != null) binding.layoutRoot
                            .getTag() as Int else 1
                    if (tag == 1) {
                        binding.subRecycler.visibility = View.VISIBLE
                        binding.layoutRoot.setTag(2)
                        binding.ivArrow.setImageResource(R.mipmap.ic_arrow_bottom)
                    } else {
                        binding.subRecycler.visibility = View.GONE
                        binding.layoutRoot.setTag(1)
                        binding.ivArrow.setImageResource(R.mipmap.ic_arrow_right)
                    }
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return groupList!!.size
    }

    /**
     * notifyDataSetChanged redraws every row, and the new list may be null.
     */
    fun setNewData(list: List<GroupBean?>?) {
        groupList = list
        notifyDataSetChanged()
    }

    fun setItemSelectCallBack(callBack: OnItemSelectCallBack) {
        itemSelectCallBack = callBack
    }

    /**
     * The host screen implements this to receive the RouteBean the user tapped.
     */
    interface OnItemSelectCallBack {
        fun click(bean: RouteBean)
    }

}
