/*
 * Binds each CompanyInformasiDanaLinkResponse.Data row into item_company_informasi_dana_link, with
 * labelled text fields and unit and balance figures formatted to four decimals. The list is fixed
 * at construction.
 */
package com.brivaro.policy.page.company.informasi_dana_link

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brivaro.policy.R
import com.brivaro.policy.data.model.CompanyInformasiDanaLinkResponse

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class CompanyInformasiDanaLinkAdapter(
    val mData: List<CompanyInformasiDanaLinkResponse.Data>
) : RecyclerView.Adapter<CompanyInformasiDanaLinkAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ViewHolder(layoutInflater.inflate(R.layout.item_company_informasi_dana_link, parent, false))
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            val data = mData[position]

            // Dots group thousands and a comma marks decimals, so a unit of "1234.5" shows as
            // "1.234,5000". A null or unparseable value falls back to 0.0 and shows "0,0000". The
            // formatter is rebuilt on every bind.
            val dfs = DecimalFormatSymbols()
            dfs.decimalSeparator = ','
            dfs.groupingSeparator = '.'
            val df4 = DecimalFormat("#,##0.0000")
            df4.decimalFormatSymbols = dfs

            val vUnit = df4.format(data.unit?.toDoubleOrNull() ?: 0.0)
            val vSaldo = df4.format(data.saldo?.toDoubleOrNull() ?: 0.0)

            itemView.findViewById<TextView>(R.id.jenis_dana_investasi).text = data.jenis_dana_investasi
            itemView.findViewById<TextView>(R.id.transaction_date).text = "Tgl. Transaksi : "+ data.transaction_date
            itemView.findViewById<TextView>(R.id.due_date).text = "Jatuh Tempo : "+ data.due_date
            itemView.findViewById<TextView>(R.id.description).text = data.description
            itemView.findViewById<TextView>(R.id.kode_mnemoni).text = "Kode : "+ data.kode_mnemoni
            itemView.findViewById<TextView>(R.id.unit).text = "Transaksi Unit : "+ vUnit
            itemView.findViewById<TextView>(R.id.saldo).text = "Saldo Unit : "+ vSaldo

            // Only the exact code "C" colours both figures green, and any other code, including
            // null, colours them red. Both branches set the colour so a recycled view never keeps
            // the previous row's colour.
            if ( data.kode_mnemoni == "C" ) {
                itemView.findViewById<TextView>(R.id.unit).setTextColor(itemView.resources.getColor(R.color.green_900))
                itemView.findViewById<TextView>(R.id.saldo).setTextColor(itemView.resources.getColor(R.color.green_900))
            } else {
                itemView.findViewById<TextView>(R.id.unit).setTextColor(itemView.resources.getColor(R.color.red_900))
                itemView.findViewById<TextView>(R.id.saldo).setTextColor(itemView.resources.getColor(R.color.red_900))
            }

            // The separator is hidden under the last row only. The visible branch is needed
            // because a holder recycled from the last position would otherwise stay hidden.
            if (position == mData.size - 1) {
                itemView.findViewById<View>(R.id.separator).visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.separator).visibility = View.VISIBLE
            }

        }
    }

}
