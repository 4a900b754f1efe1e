/*
 * Binds each tahapan entry into a row of the item_company_tahapan layout. It fills in the dates,
 * the note, the percentage of the benefit balance, and the nominal and realisation amounts. Both
 * amounts use Indonesian-style grouping. The list is fixed when the adapter is built, so the
 * activity creates a new adapter for each response.
 */
package com.brivaro.policy.page.company.tahapan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brivaro.policy.R
import com.brivaro.policy.data.model.CompanyTahapanResponse

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

import kotlinx.android.synthetic.main.item_company_tahapan.view.*

class CompanyTahapanAdapter (
        val mData: List<CompanyTahapanResponse.Data>
) : RecyclerView.Adapter<CompanyTahapanAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_company_tahapan, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * The formatter is built again on every bind. It uses '.' to group thousands, so 1500000
         * becomes "1.500.000".
         */
        fun bind(position: Int) {
            itemView.run {
                val data = mData[position]
                val formatter = DecimalFormatSymbols()
                formatter.decimalSeparator = ','
                formatter.groupingSeparator = '.'
                // The pattern has no fraction digits, so amounts are rounded to whole numbers.
                // With the default HALF_EVEN rounding, 1234.5 becomes "1.234".
                var formatRupiah =DecimalFormat("###,###")
                formatRupiah.setDecimalFormatSymbols(formatter)
                // A nominal that is null or not numeric is shown as "0".
                var str = formatRupiah.format(data.nominal?.toDoubleOrNull() ?: 0.0);
                var realisasiv = data.realisasi;
                // Missing or blank values are shown as zero
                if(realisasiv.isNullOrBlank())
                     realisasiv    = "0"
                var strReal = formatRupiah.format(realisasiv.toDouble());
                tgl_jatuh_tempo.text =  "Jatuh Tempo : " + data.tgl_jatuh_tempo
                tgl_realisasi.text   =    "Tgl Realisasi : "  + data.tgl_realisasi
                keterangan.text      =  "Keterangan : " + data.keterangan
                benefit_saldo.text   =     data.persentase + " dari "+  data.benefit_saldo
                nominal.text         =    "Nominal: "+ str
                realisasi.text       =    "Realisasi : " + strReal
                // Only the last row hides its separator. The else branch matters because recycled
                // views can arrive with the separator already hidden.
                if (position == mData.size - 1) separator.visibility = View.GONE
                else separator.visibility = View.VISIBLE
            }
        }
    }
}
