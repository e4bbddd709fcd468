/*
 * Declares a fragment that defines no views or behaviour, only its public no-argument constructor.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.conductors;

import android.app.Fragment;

public class AttendanceListOfConductors extends Fragment {


    public AttendanceListOfConductors() {
        // Required empty public constructor
    }

}
