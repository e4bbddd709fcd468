/*
 * Holds the full name of the app's C2D_MESSAGE permission as the constant
 * Manifest.permission.C2D_MESSAGE.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.pelravex.lokmanya_shikshan_sansatha_9224447752.permission.C2D_MESSAGE";
    }
}
