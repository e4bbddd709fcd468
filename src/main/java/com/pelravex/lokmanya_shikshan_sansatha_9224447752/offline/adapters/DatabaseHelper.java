/*
 * Opens attendence.db through ORMLite, with a single table for AttendenceDetailsCL. onCreate
 * creates the table when it is missing; onUpgrade drops and recreates it, so a version bump
 * discards every stored row. The DAO is built on the first request and cached, and close clears
 * it, so the next request after close builds a new one.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.adapters;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.models.AttendenceDetailsCL;

import java.sql.SQLException;

/**
 * The offline database: one table of attendance rows, kept for the teacher's offline work.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "attendence.db";
    /**
     * Raising this number makes the next open call onUpgrade, which wipes the table.
     */
    private static final int DATABASE_VERSION = 1;

    private Dao<AttendenceDetailsCL, Integer> customerDetailsDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * A new open helper each call, so a caller that closed its last one gets a working one again.
     */
    public static DatabaseHelper getHelper(Context context) {
        return new DatabaseHelper(context.getApplicationContext());
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, AttendenceDetailsCL.class);
        } catch (SQLException e) {
            // These overrides can't throw the checked SQLException, so it is wrapped and opening
            // the database fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true argument makes dropTable ignore errors, such as the table not existing yet.
            TableUtils.dropTable(connectionSource, AttendenceDetailsCL.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public Dao<AttendenceDetailsCL, Integer> getCustomerDetailsDao() throws SQLException {
        if (customerDetailsDao == null) {
            customerDetailsDao = getDao(AttendenceDetailsCL.class);
        }
        return customerDetailsDao;
    }

    @Override
    public void close() {
        super.close();
        customerDetailsDao = null;
    }
}
