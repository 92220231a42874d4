/*
 * Holds one process-wide Room database named chat_database that exposes the chat DAO, created on
 * first request by getDatabase.
 */
package com.lorvotix.seltarix.datastore.database;

import app.ui.ids.ChatDataDao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import org.jetbrains.annotations.NotNull;

public abstract class AppDatabase extends RoomDatabase {
    public abstract ChatDataDao chatDao();
    public static volatile AppDatabase instance;

    @NotNull
    public static final DatabaseProvider Companion = new DatabaseProvider();

    public static final class DatabaseProvider {
        public final AppDatabase getDatabase(Context context) {
            AppDatabase inst = instance;
            // Double-checked locking: the volatile instance is read again inside the lock so two
            // threads cannot both build a database.
            if (inst == null) {
                synchronized (this) {
                    inst = instance;
                    if (inst == null) {
                        // The application context is used so the database does not hold on to the
                        // caller's context.
                        Context applicationContext = context.getApplicationContext();
                        inst = Room.databaseBuilder(applicationContext, AppDatabase.class, "chat_database").build();
                        instance = inst;
                    }
                }
            }
            return inst;
        }
    }
}
