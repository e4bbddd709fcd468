/*
 * Declares an empty class with no fields or methods.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentFessRecord;

public class PayFees {
}
