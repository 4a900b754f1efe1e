/*
 * Room data-access contract for tb_user. Reads return a Single that runs its query on
 * subscription, while writes are blocking calls.
 */
package com.brivaro.policy.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.brivaro.policy.data.db.table.UserTable
import io.reactivex.Single

@Dao
interface UserDao {
    @Query("SELECT  * FROM tb_user")
    fun getAll(): Single<List<UserTable>>

    /**
     * Over an empty table the Single fails with an error rather than emitting a value.
     */
    @Query("SELECT  * FROM tb_user LIMIT 1")
    fun getFrist(): Single<UserTable>

    /**
     * A row with the same primary key is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userTable: UserTable)

    @Delete
    fun delete(userTable: UserTable)

    @Update
    fun update(userTable: UserTable)

    /**
     * Removes every row but keeps the table.
     */
    @Query("DELETE FROM tb_user")
    fun truncate()
}
