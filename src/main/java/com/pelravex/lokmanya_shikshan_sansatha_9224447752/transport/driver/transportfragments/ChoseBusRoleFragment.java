/*
 * An Activity that lets the user pick a bus role. On create, it reads the stored user JSON from
 * SessionData, parses it into UserPojo with Gson, and copies the number into the static
 * WS.StaffMobileNumber. SiftTime later reads that number to build its query. The driver button
 * opens BusDriverNavigation.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.driver.transportfragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.SessionData;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.UserPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.BusDriverNavigation;

public class ChoseBusRoleFragment extends Activity {


    View view;
    Button btnDriver,btnConductor;
    UserPojo userPojo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_bus_role_fragment_layout);

        btnDriver = (Button)findViewById(R.id.btndriver);
        btnConductor = (Button)findViewById(R.id.btnconductor);
        userPojo = new Gson().fromJson(new SessionData(this).getObjectAsString(WS.UserPojo), UserPojo.class);
        // This must run before SiftTime builds its request URL, because that screen reads the
        // static field instead of receiving the number.
        WS.StaffMobileNumber = userPojo.getNumber();
        btnDriver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The driver screen is started on top of this one, so back returns here.
                    Intent intent = new Intent(ChoseBusRoleFragment.this, BusDriverNavigation.class);
                    startActivity(intent);
                }
            });
        btnConductor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


    }

}
