/*
 * Shows fund transaction records as RecyclerView rows, one row for each item of mData, in the
 * list's order. Each bind formats the amount and saldo strings as whole numbers with dot grouping
 * and labels the other fields. It colors both figures by the debit/credit flag and hides the
 * separator only on the last row.
 */
package com.brivaro.policy.page.company.informasi_dana_nonlink

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brivaro.policy.R
import com.brivaro.policy.data.model.CompanyInformasiDanaNonLinkResponse

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

import kotlinx.android.synthetic.main.item_company_informasi_dana_nonlink.view.*

class CompanyInformasiDanaNonLinkAdapter(val mData: List<CompanyInformasiDanaNonLinkResponse.Data>) : RecyclerView.Adapter<CompanyInformasiDanaNonLinkAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated without being attached to the parent, because the RecyclerView adds
        // it itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_company_informasi_dana_nonlink, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bind(position: Int) = with(itemView){
            val data = mData[position]
            val symbols = DecimalFormatSymbols()
            symbols.decimalSeparator = ','
            symbols.groupingSeparator = '.'

            // The pattern has no fraction digits and '.' is the grouping separator, so 1234567.89
            // is rounded to 1.234.568, and a null or unparsable string is shown as 0.
            val formatter = DecimalFormat("###,###")
            formatter.setDecimalFormatSymbols(symbols)

            val nominal = formatter.format(data.amount?.toDoubleOrNull() ?: 0.0)
            val baki_debet = formatter.format(data.saldo?.toDoubleOrNull() ?: 0.0)

            itemView.transaction_date.text = "Tgl. Transaksi : "+data.transaction_date
            itemView.due_date.text = "Jatuh Tempo : "+data.due_date
            itemView.description.text = data.description
            itemView.debit_credit_flag.text = "Kode : "+data.debit_credit_flag
            itemView.amount.text = "Nominal : "+nominal
            itemView.saldo.text = "Saldo : "+baki_debet

            // Only the flag "C" gets green; any other value, null included, gets red.
            if (data.debit_credit_flag == "C"){
                itemView.amount.setTextColor(resources.getColor(R.color.green_900))
                itemView.saldo.setTextColor(resources.getColor(R.color.green_900))
            }else{
                itemView.amount.setTextColor(resources.getColor(R.color.red_900))
                itemView.saldo.setTextColor(resources.getColor(R.color.red_900))
            }

            // Visibility is set on both branches because a recycled row keeps the state of the row
            // it last showed.
            if (position == mData.size - 1) separator.visibility = View.GONE else separator.visibility = View.VISIBLE
        }
    }

}
