/*
 * Wraps an ORMLite DAO for the attendance-details table with insert, update, query and delete
 * calls. The DAO comes from a DatabaseHelper obtained on first use. Each data method calls open()
 * when the DAO is null, so callers may skip open(). close() drops both the helper and the DAO, and
 * the next call reopens them. SQL failures are printed and turned into false, null or an empty
 * list instead of being thrown.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.adapters;

import android.content.Context;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.models.AttendenceDetailsCL;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;

public class AttendenceDetailsAdapter {
    /**
     * Column name used as the filter in DeleteRecord.
     */
    public static final String KEY_CUSTOMER_ID = "customerid";
    private DatabaseHelper dbHelper;
    Dao<AttendenceDetailsCL, Integer> customerdetailsDao = null;
    private Context context;

    public AttendenceDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Fetches the DAO through the helper. Returns true on success; returns false when the lookup
     * throws SQLException, which leaves the DAO null.
     */
    public boolean open() {
        boolean retval = false;
        try {
            customerdetailsDao = getHelper().getCustomerDetailsDao();
            retval = true;
        } catch (SQLException e) {
            e.printStackTrace();
            retval = false;
        }
        return retval;
    }

    /**
     * The helper is created on the first call and reused until close() clears it.
     */
    public DatabaseHelper getHelper() {
        if (dbHelper == null) {
            dbHelper = DatabaseHelper.getHelper(context);
        }
        return dbHelper;
    }

    /**
     * Releases the helper and clears it and its DAO, so the next call asks for a new instance.
     */
    public void close() {
        // The null check makes a second close() a no-op.
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
            customerdetailsDao = null;
        }
    }

    /**
     * Inserts one row. ORMLite writes the database-generated _id back into the passed object.
     * create returns the number of rows added, so true means at least one row was written, and
     * false covers both a zero count and a SQLException.
     */
    public boolean InsertCustomerDetails(AttendenceDetailsCL AttendenceDetailsCL) {
        boolean retval = false;
        try {
            if (customerdetailsDao == null) {
                open();
            }
            int count = customerdetailsDao.create(AttendenceDetailsCL);
            if (count > 0) {
                retval = true;
            } else {
                retval = false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return retval;
    }

    /**
     * Updates the row that matches the object's _id. retval starts at -1, so a SQLException also
     * yields false; only a count above zero yields true.
     */
    public boolean UpdateCustomerDetails(AttendenceDetailsCL AttendenceDetailsCL) {
        int retval = -1;
        try {
            if (customerdetailsDao == null) {
                open();
            }
            retval = customerdetailsDao.update(AttendenceDetailsCL);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return retval > 0;
    }

    /**
     * Runs a query with no where clause and returns the first row of the table. Returns null when
     * the table is empty or the query fails.
     */
    public AttendenceDetailsCL GetDetailsbyCustomerDetailsID(String customerID) {
        AttendenceDetailsCL AttendenceDetailsCL = null;
        try {
            if (customerdetailsDao == null) {
                open();
            }
            QueryBuilder<AttendenceDetailsCL, Integer> qb = customerdetailsDao.queryBuilder();
            PreparedQuery<AttendenceDetailsCL> preparedQuery = qb.prepare();
            ArrayList<AttendenceDetailsCL> CustomerdetailsArrayList = (ArrayList<AttendenceDetailsCL>) customerdetailsDao.query(preparedQuery);
            if (CustomerdetailsArrayList.size() > 0) {
                AttendenceDetailsCL = CustomerdetailsArrayList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return AttendenceDetailsCL;
    }

    /**
     * Returns every row of the table; the list stays empty if the query throws.
     */
    public ArrayList<AttendenceDetailsCL> GetAllDetailsbyCustomerDetailsID() {
        ArrayList<AttendenceDetailsCL> CustomerdetailsArrayList = new ArrayList<AttendenceDetailsCL>();
        try {
            if (customerdetailsDao == null) {
                open();
            }
            QueryBuilder<AttendenceDetailsCL, Integer> qb = customerdetailsDao.queryBuilder();
            PreparedQuery<AttendenceDetailsCL> preparedQuery = qb.prepare();
            CustomerdetailsArrayList = (ArrayList<AttendenceDetailsCL>) customerdetailsDao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return CustomerdetailsArrayList;
    }

    /**
     * Deletes all rows whose customerid column equals the given value. Errors are printed and not
     * reported to the caller.
     */
    public void DeleteRecord(String customerID) {
        try {
            if (customerdetailsDao == null) {
                open();
            }
            DeleteBuilder<AttendenceDetailsCL, Integer> deleteBuilder = customerdetailsDao.deleteBuilder();
            Where<AttendenceDetailsCL, Integer> where = deleteBuilder.where();
            where.eq(KEY_CUSTOMER_ID, customerID);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
