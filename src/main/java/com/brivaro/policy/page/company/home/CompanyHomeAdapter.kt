/*
 * Shows a fixed list of MenuItem entries as navigation tiles, each with the icon and title from
 * item_company_nav, and reports taps to a CompanyHomeAdapterListener by position. The ViewHolder
 * is an inner class, so bind reads mMenuItems and mListener directly from the adapter.
 */
package com.brivaro.policy.page.company.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brivaro.policy.R
import com.brivaro.policy.data.model.MenuItem

class CompanyHomeAdapter (val mMenuItems: List<MenuItem>, val mListener : CompanyHomeAdapterListener) : RecyclerView.Adapter<CompanyHomeAdapter.ViewHolder>()
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            layoutInflater.inflate(
                R.layout.item_company_nav,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return mMenuItems.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        fun bind(position: Int) {
            val data = mMenuItems[position]

            itemView.findViewById<ImageButton>(R.id.ic_menu).setImageResource(data.image)
            itemView.findViewById<TextView>(R.id.txt_menu).text = data.title

            // The listener reads adapterPosition at tap time instead of capturing position, so it
            // reports the holder's current slot. RecyclerView gives NO_POSITION (-1) there once
            // the item is no longer laid out.
            itemView.setOnClickListener {
                mListener.onMenuSelected(adapterPosition)
            }
        }
    }



    interface  CompanyHomeAdapterListener
    {
        fun  onMenuSelected(position: Int)
    }

}
