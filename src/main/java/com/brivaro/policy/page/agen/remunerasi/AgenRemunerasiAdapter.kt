/*
 * Binds each remuneration entry to a row and formats its gross, tax and net amounts as whole
 * numbers with dot grouping. Taps are reported through onItemClick. The activity supplies both the
 * list and the listener. The list is kept as given, so new data comes in as a new adapter.
 */
package com.brivaro.policy.page.agen.remunerasi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivaro.policy.R
import com.brivaro.policy.data.model.AgenRemunerasiResponse
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlinx.android.synthetic.main.item_remunerasi_agen.view.*

class AgenRemunerasiAdapter(
    val mData: List<AgenRemunerasiResponse.Data>,
    val mListener: onItemClick
) : RecyclerView.Adapter<AgenRemunerasiAdapter.ViewHolder>() {

    interface onItemClick {
        fun ItemClick(data: AgenRemunerasiResponse.Data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_remunerasi_agen,
            parent,
            false))
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Formatting symbols are rebuilt on every bind. Comma is the decimal mark and dot groups
         * thousands.
         */
        fun bind(position: Int) {
            val data = mData[position]

            val dfs = DecimalFormatSymbols()
            dfs.decimalSeparator = ','
            dfs.groupingSeparator = '.'

            val formatrupiah = DecimalFormat("###,###")
            formatrupiah.decimalFormatSymbols = dfs

            // The amounts arrive as strings. Null or unparsable values show as 0. With "###,###",
            // "1234567.89" rounds to "1.234.568".
            val rupiahbruto = formatrupiah.format(data.remunerasi_bruto?.toDoubleOrNull() ?: 0.0)
            val rupiahpajak = formatrupiah.format(data.pajak?.toDoubleOrNull() ?: 0.0)
            val rupiahnetto = formatrupiah.format(data.remunerasi_netto?.toDoubleOrNull() ?: 0.0)

            itemView.id_remunerasi.text = data.id_remunerasi
            itemView.periode_remunerasi.text = "Periode : ${data.periode_remunerasi}"
            itemView.slip_code.text = "Kode Slip : ${data.slip_code}"
            itemView.tanggal_bayar.text = "Tanggal Bayar : ${data.tanggal_bayar}"
            itemView.remunerasi_bruto.text = "Bruto : $rupiahbruto"
            itemView.pajak.text = "Pajak : $rupiahpajak"
            itemView.remunerasi_netto.text = "Netto : $rupiahnetto"






            // Only the last row hides its separator. Both branches are needed because recycled
            // holders keep the visibility from their previous bind.
            if (position == mData.size - 1) {
                itemView.separator.visibility = View.GONE
            } else {
                itemView.separator.visibility = View.VISIBLE
            }

            // The listener captures the entry bound here, so a tap reports that row's data.
            itemView.setOnClickListener {
                mListener.ItemClick(data)
            }
        }
    }

}
