/*
 * Binds each payment record to one item_company_pembayaran row, showing the due date, payment
 * date, policy year and a contribution amount formatted with '.' as the thousands separator. The
 * list is fixed when the adapter is built, so the activity creates a new adapter to show new data.
 */
package com.brivaro.policy.page.company.pembayaran

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brivaro.policy.R
import com.brivaro.policy.data.model.CompanyPembayaranResponse

import kotlinx.android.synthetic.main.item_company_pembayaran.view.*

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class CompanyPembayaranAdapter(val mData: List<CompanyPembayaranResponse.Data>)
    : RecyclerView.Adapter<CompanyPembayaranAdapter.ViewHolder>(){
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
            // position comes from RecyclerView and stays below getItemCount.
            val list = mData[position]

            // Thousands grouped with '.', decimals with ','
            val symbols = DecimalFormatSymbols()
            symbols.decimalSeparator = ','
            symbols.groupingSeparator = '.'
            // The pattern has no fraction digits, so "1500000" becomes "1.500.000" and "1234.56"
            // rounds (half-even) to "1.235"; a null or non-numeric value falls back to 0.0 and
            // shows "0".
            val kontribusi = DecimalFormat("###,###").apply { decimalFormatSymbols = symbols }.format(list.kontribusi?.toDoubleOrNull() ?: 0.0)

            itemView.due_date.text = list.due_date
            itemView.payment_date.text = list.payment_date
            itemView.kontribusi.text = kontribusi
            itemView.tahun_polis.text = list.tahun_polis
        }
    }
}
