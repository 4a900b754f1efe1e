/*
 * Binds each agent information record to a row inflated from item_agen_informasi, filling in its
 * subject and description. Every bind reads from the list passed at construction, so showing a new
 * list needs a new adapter.
 */
package com.brivaro.policy.page.agen.informasi_agen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivaro.policy.R
import com.brivaro.policy.data.model.AgenInformasiResponse
import kotlinx.android.synthetic.main.item_agen_informasi.view.*

class AgenInformasiAdapter(val mData : List<AgenInformasiResponse.Data>) : RecyclerView.Adapter<AgenInformasiAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgenInformasiAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_agen_informasi,parent,false))
    }

    override fun getItemCount(): Int {
        // An empty list yields no rows.
        return mData.size
    }

    override fun onBindViewHolder(holder: AgenInformasiAdapter.ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView : View): RecyclerView.ViewHolder(itemView){
        fun bind(position: Int) {
            val data = mData[position]
            itemView.txt_subject.text = data.subject
            itemView.txt_description.text = data.description

            // the last item has no separator below it
            if ( position == mData.size-1){
                itemView.separator.visibility = View.GONE
            }else {
                // Rows are recycled, so the separator is made visible again here; otherwise a row
                // that once held the last item would keep it hidden.
                itemView.separator.visibility = View.VISIBLE
            }
        }

    }
}
