/*
 * Turns each MenuItem into an item_agen_nav row with its icon and title, and reports row taps to
 * the listener. The adapter only reads the list, so the item count and positions it reports follow
 * the list as given.
 */
package com.brivaro.policy.page.agen.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivaro.policy.R
import com.brivaro.policy.data.model.MenuItem

/**
 * Positions sent to the listener are indexes into mMenuItems.
 */
class AgenHomeAdapter(
    val mMenuItems: List<MenuItem>,
    val mListener: CompanyHomeAdapterListener
) : RecyclerView.Adapter<AgenHomeAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder (
            LayoutInflater.from(parent.context).inflate(R.layout.item_agen_nav, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mMenuItems.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding by index means each rebind re-reads the item and replaces the click listener.
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder (itemView) {
        fun bind(position: Int) {
            val menuItem: MenuItem = mMenuItems[position]
            itemView.findViewById<ImageButton>(R.id.ic_menu).setImageResource(menuItem.image)
            itemView.findViewById<TextView>(R.id.txt_menu).setText(menuItem.title)

            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens, not at bind time. It can be
                // NO_POSITION (-1) while the row is being removed.
                mListener.onMenuSelected(adapterPosition)
            }
        }
    }

    interface CompanyHomeAdapterListener {
        fun onMenuSelected(position: Int)
    }
}
