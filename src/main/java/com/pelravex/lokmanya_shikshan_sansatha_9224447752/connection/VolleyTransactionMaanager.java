package com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection;

/**
 * Declared as a field type by the class-list screens; no one calls it.
 */
public class VolleyTransactionMaanager {
}
