/*
 * Binds each production record to one row: policy holder, policy number, closer, level,
 * contribution and accepted date. The list is fixed for the adapter's life, since the screen
 * builds a new adapter for every result. Position alone decides whether a row shows its bottom
 * separator.
 */
package com.brivaro.policy.page.agen.produksi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivaro.policy.R
import com.brivaro.policy.data.model.AgenProduksiResponse
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlinx.android.synthetic.main.item_produksi_agen.view.*

class AgenProduksiAdapter(val mData: List<AgenProduksiResponse.Data>) : RecyclerView.Adapter<AgenProduksiAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both branches of the separator check are needed because holders are recycled: a holder
         * that last showed the final row would otherwise keep its separator hidden.
         */
        fun bind(position: Int) {
            val data = mData[position]

            // The formatter groups thousands with '.' and has no fraction digits, so the stated
            // decimal separator never appears.
            val otherSymbols = DecimalFormatSymbols()
            otherSymbols.decimalSeparator = ','
            otherSymbols.groupingSeparator = '.'
            val formatter = DecimalFormat("###,###", otherSymbols)

            // A null or non-numeric contribution shows as "0". For example, "1234567.8" parses to
            // 1234567.8, rounds to 1234568 and displays as "1.234.568".
            val kontribusi = formatter.format(data.kontribusi?.toDoubleOrNull() ?: 0.0)

            itemView.policy_holder.text = data.policy_holder
            itemView.policy_no.text = data.policy_no
            itemView.penutup.text = "Penutup : " + data.penutup
            itemView.level_penutup.text = "Level : " + data.level_penutup
            itemView.kontribusi.text = kontribusi
            itemView.accepted_date.text = data.accepted_date

            // Hide the separator below the last item
            if (position == mData.size - 1)
                itemView.separator.visibility = View.GONE
            else
                itemView.separator.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself.
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_produksi_agen, parent, false)

        return ViewHolder(rootView)
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

}
