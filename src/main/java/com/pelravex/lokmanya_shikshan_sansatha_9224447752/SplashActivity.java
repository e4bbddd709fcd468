/*
 * Shows a splash screen with the version text and creates a DatabaseHelper. After 3000 ms it
 * routes the user. With a saved user it stores that user in WS.objUserPojo and opens the parent,
 * teacher or bus-role screen according to the "role" preference. Without one it opens LoginScreen.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.SessionData;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.UserPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.offline.adapters.DatabaseHelper;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentdashbord.DashbordParentFragment1;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherdashboard.DashbordTeacherFragment1;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.driver.transportfragments.ChoseBusRoleFragment;
import com.google.gson.Gson;

public class SplashActivity extends AppCompatActivity {
    SessionData sessionData;
    TextView versionname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        sessionData = new SessionData(SplashActivity.this);
        versionname = findViewById(R.id.txt_version_code);
        versionname.setText(WS.VersionCodeName);

        // The helper is created here but no reference to it is kept.
        new DatabaseHelper(getApplicationContext());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sessionData.isPresent(WS.UserPojo)) {

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // The role defaults to an empty string. A role other than P, T or B, the
                    // default included, starts nothing and leaves this screen open.
                    String role = prefs.getString("role", "");

                    UserPojo user = new Gson().fromJson(sessionData.getObjectAsString(WS.UserPojo), UserPojo.class);
                    // The static is set before the role check. SyncDataFragment later reads the
                    // user from WS.objUserPojo.
                    WS.objUserPojo = user;
                    if (user != null) {
                        if (role.equalsIgnoreCase("P")) {
                            Intent intent=new Intent(SplashActivity.this, DashbordParentFragment1.class);
                            startActivity(intent);
                            finish();
                        } else if (role.equalsIgnoreCase("T")) {
                            Intent intent=new Intent(SplashActivity.this, DashbordTeacherFragment1.class);
                            startActivity(intent);
                            finish();
                        } else if (role.equalsIgnoreCase("B")) {
                            Intent intent=new Intent(SplashActivity.this, ChoseBusRoleFragment.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                } else {
                    Intent i=new Intent(SplashActivity.this, LoginScreen.class);
                    startActivity(i);
                    finish();
                }
            }
        }, 3000);
    }
}
