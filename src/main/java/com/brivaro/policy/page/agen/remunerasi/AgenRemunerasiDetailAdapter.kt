/*
 * Turns each remuneration detail record into one list row. The id, period and policy number are
 * shown as given. The four contribution and remuneration amounts are parsed from text and shown as
 * grouped whole numbers. A divider separates the rows and is hidden under the last row only.
 */
package com.brivaro.policy.page.agen.remunerasi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivaro.policy.R
import com.brivaro.policy.data.model.AgenRemunerasiDetailResponse
import kotlinx.android.synthetic.main.item_remunerasi_detail_agen.view.*
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class AgenRemunerasiDetailAdapter(val mData: List<AgenRemunerasiDetailResponse.Data>) :
        RecyclerView.Adapter<AgenRemunerasiDetailAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_remunerasi_detail_agen, parent, false))
    }

    override fun getItemCount() = mData.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bind(position: Int){
            val item = mData[position]

            val otherSymbols = DecimalFormatSymbols()
            otherSymbols.decimalSeparator = ','
            otherSymbols.groupingSeparator = '.'

            // The pattern has no fraction digits, so amounts are rounded to whole numbers and the
            // comma decimal separator never appears; for example "1234567.89" becomes 1.234.568.
            val formatter = DecimalFormat("###,###")
            formatter.decimalFormatSymbols = otherSymbols

            // A null or non-numeric amount falls back to 0.0 and is shown as 0.
            val kontribusi_dasar = formatter.format(item.kontribusi_dasar?.toDoubleOrNull() ?: 0.0)
            val kontribusi_topup = formatter.format(item.kontribusi_topup?.toDoubleOrNull() ?: 0.0)
            val remunerasi_dasar = formatter.format(item.remunerasi_dasar?.toDoubleOrNull() ?: 0.0)
            val remunerasi_topup = formatter.format(item.remunerasi_topup?.toDoubleOrNull() ?: 0.0)

            itemView.id_remunerasi.text = item.id_remunerasi
            itemView.periode_remunerasi.text = "Periode : ${item.periode_remunerasi}"
            itemView.policy_no.text = item.policy_no
            itemView.kontribusi_dasar.text = "Dasar : $kontribusi_dasar"
            itemView.kontribusi_topup.text = "Topup : $kontribusi_topup"
            itemView.remunerasi_dasar.text = "Dasar : $remunerasi_dasar"
            itemView.remunerasi_topup.text = "Topup : $remunerasi_topup"

            //last item removed separator
            if (position == mData.size - 1){
                itemView.separator.visibility = View.GONE
            }else{
                itemView.separator.visibility = View.VISIBLE
            }
        }

    }
}
