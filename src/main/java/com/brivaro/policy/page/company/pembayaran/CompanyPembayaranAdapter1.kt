/*
 * Binds payment records from the single-object response to the same row layout as
 * CompanyPembayaranAdapter. showList1 hands it a one-element list, and each field is copied as
 * plain text. Unlike the other adapter, it does not format the contribution amount.
 */
package com.brivaro.policy.page.company.pembayaran

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brivaro.policy.R
import com.brivaro.policy.data.model.CompanyPembayaranResponse1

import kotlinx.android.synthetic.main.item_company_pembayaran.view.*

class CompanyPembayaranAdapter1(val mData: List<CompanyPembayaranResponse1.Data>)
    : RecyclerView.Adapter<CompanyPembayaranAdapter1.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_company_pembayaran, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        fun bind(position: Int){
            val list = mData[position]

            itemView.due_date.text = list.due_date
            itemView.payment_date.text = list.payment_date
            // Set as received, with no thousands grouping.
            itemView.kontribusi.text = list.kontribusi
            itemView.tahun_polis.text = list.tahun_polis
        }
    }
}
