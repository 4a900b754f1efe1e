/*
 * Binds each company policy to a row that shows its product name and number, and forwards a click
 * on the row's continue button to the listener. The list is fixed when the adapter is built, and
 * the item count is its size.
 */
package com.brivaro.policy.page.company

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivaro.policy.R
import com.brivaro.policy.data.model.CompanyPolisResponse
import kotlinx.android.synthetic.main.item_company_polis.view.*

class CompanyPolisAdapter(val mInfromasi: List<CompanyPolisResponse.Data>, val mListener: onItemClick) : RecyclerView.Adapter<CompanyPolisAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyPolisAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_company_polis, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int  =mInfromasi.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            val informasi = mInfromasi[position]
            itemView.product_name.text=informasi.product_name
            itemView.policy_no.text=informasi.policy_no

            // The listener is set again on every bind, replacing the one from the row's previous
            // position, so a click reports the item shown now.
            itemView.btnContinue.setOnClickListener {
                mListener.ItemClick(informasi)
            }
        }
    }

    // CompanyPolisActivity implements this to open the chosen policy.
    interface onItemClick {
        fun ItemClick(informasi: CompanyPolisResponse.Data)
    }
}
