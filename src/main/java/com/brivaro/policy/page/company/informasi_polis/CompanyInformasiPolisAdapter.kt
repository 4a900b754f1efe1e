/*
 * Binds a list of policy information entries into rows inflated from a shared item layout, each
 * row showing a subject and a description. A separator is drawn between rows but hidden under the
 * last one.
 */
package com.brivaro.policy.page.company.informasi_polis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivaro.policy.R
import com.brivaro.policy.data.model.CompanyInformasiPolisResponse
import kotlinx.android.synthetic.main.item_company_informasi_polis.view.*

class CompanyInformasiPolisAdapter(val mData: List<CompanyInformasiPolisResponse.Data>) :
        RecyclerView.Adapter<CompanyInformasiPolisAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_company_informasi_polis, parent, false))
    }

    override fun getItemCount() = mData.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(position)


    // An inner class, so bind can read the adapter's list by position.
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int) {

            val data = mData[position]

            itemView.txt_subject.text = data.subject
            itemView.txt_description.text = data.description

            // the last item has no separator below it
            if (position == mData.size - 1) {
                itemView.separator.visibility = View.GONE
            } else {
                // Visibility is set both ways because holders are recycled. With three items,
                // positions 0 and 1 show the separator and position 2 hides it, so a holder that
                // last showed position 2 must get it back when reused for position 0.
                itemView.separator.visibility = View.VISIBLE
            }

        }

    }

}
