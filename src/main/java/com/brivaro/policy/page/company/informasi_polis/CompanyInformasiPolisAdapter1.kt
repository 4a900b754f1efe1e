/*
 * Renders entries of the second response shape with the same item layout as
 * CompanyInformasiPolisAdapter, showing only subject and description. The activity feeds it a
 * one-element list built from a single object.
 */
package com.brivaro.policy.page.company.informasi_polis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivaro.policy.R
import com.brivaro.policy.data.model.CompanyInformasiPolisResponse1
import kotlinx.android.synthetic.main.item_company_informasi_polis.view.*

class CompanyInformasiPolisAdapter1(val mData: List<CompanyInformasiPolisResponse1.Data>) :
        RecyclerView.Adapter<CompanyInformasiPolisAdapter1.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_company_informasi_polis, parent, false))
    }

    override fun getItemCount() = mData.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(position)


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Separator visibility is never set here, so every row keeps whatever the item layout
        // declares.
        fun bind(position: Int) {

            val data = mData[position]

            itemView.txt_subject.text = data.subject
            itemView.txt_description.text = data.description

        }

    }

}
