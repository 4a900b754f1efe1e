/*
 * Room stores each instance as one tb_user row, each column named exactly after its property.
 */
package com.brivaro.policy.data.db.table

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_user")
data class UserTable(
    @PrimaryKey
    var id: String ,
    var tipe: String?,
    var alamat_email: String?,
    var full_name: String?,
    var photo_profile: String?,
    var tgl_lahir: String?,
    var jenis_kelamin: String?,
    var sellular_no: String?,
    var policy_no: String?,
    var party_id: String?,
    var agen_code: String?,
    var agen_id: String?
)
