/*
 * Turns each team-member record into one row of the item layout, filling its agent code, level
 * name, agent name and status. The list is fixed when the adapter is built, so new data needs a
 * new adapter, which the activity makes.
 */
package com.brivaro.policy.page.agen.info_team

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brivaro.policy.R
import com.brivaro.policy.data.model.AgenInfoTeamResponse

import kotlinx.android.synthetic.main.item_agen_info_team.view.*

class AgenInfoTeamAdapter(val mData: List<AgenInfoTeamResponse.Data>) :
    RecyclerView.Adapter<AgenInfoTeamAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_agen_info_team, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    // It is inner so that bind can read mData from the enclosing adapter.
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int) {
            // The position is always below mData.size, because getItemCount reports that size.
            val data = mData[position]
            itemView.agen_code.text = data.agen_code
            itemView.nama_level.text = data.nama_level
            itemView.agen_name.text = data.agen_name
            itemView.status.text = data.status

        }
    }
}
