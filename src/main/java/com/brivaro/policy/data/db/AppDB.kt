/*
 * Room database that holds only the user table. Room supplies the body of getUserDao.
 */
package com.brivaro.policy.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.brivaro.policy.data.db.table.UserTable

@Database(entities = [UserTable::class], version = 1)
abstract class AppDB : RoomDatabase() {
    abstract fun getUserDao(): UserDao
}
