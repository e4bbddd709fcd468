/*
 * Sign-in screen. The button checks that both fields are filled, then checkRole sends ChkPTB with
 * the number, the password and the stored GCM id. A reply of role letters picks one current role,
 * parent before teacher before bus. A parent first goes through loadStudents, which asks LOGIN for
 * the children and refuses the login if none are active. openHome then stores the user in
 * SessionData and WS.objUserPojo, writes the role and user id to the default preferences, opens
 * that role's home and closes this screen. One progress dialog, kept in a field, covers the whole
 * chain and is dismissed on each outcome.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.SessionData;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.StudentPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.UserPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentdashbord.DashbordParentFragment1;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherdashboard.DashbordTeacherFragment1;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.transport.driver.transportfragments.ChoseBusRoleFragment;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * Signs a user in with mobile number and password.
 * ChkPTB?Number=&Password=&AppId= answers the role letters as plain text ("P", "T", "B", "PT",
 * "PBT"), or "0" when the number and password are refused. A parent role then asks LOGIN for the
 * children. The signed-in user is stored and the home of the role opens, as SplashActivity does.
 */
public class LoginScreen extends AppCompatActivity {

    EditText editTextMobile;
    EditText editTextPassword;
    Button buttonLogin;
    SessionData sessionData;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_screen);
        sessionData = new SessionData(this);

        editTextMobile = (EditText) findViewById(R.id.editTextMobile);
        editTextPassword = (EditText) findViewById(R.id.editTextPassword);
        buttonLogin = (Button) findViewById(R.id.buttonLogin);

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed; the password is taken exactly as typed, spaces included.
                String number = editTextMobile.getText().toString().trim();
                String password = editTextPassword.getText().toString();
                if (number.length() == 0 || password.length() == 0) {
                    Toast.makeText(LoginScreen.this, "Please enter mobile number and password", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkRole(number, password);
            }
        });
    }

    private void checkRole(final String number, final String password) {
        // The GCM id stored in SessionData, or an empty string when none is stored yet, so AppId
        // is always present in the URL.
        final String appId = sessionData.isPresent(WS.GCMId) ? sessionData.getObjectAsString(WS.GCMId) : "";

        // Not cancelable: it stays up through both requests of a parent login and is dismissed on
        // every outcome, either in the callbacks or in openHome.
        progress = new ProgressDialog(this);
        progress.setMessage("LogIn Processing");
        progress.setCancelable(false);
        progress.show();

        Params_POJO paramsPOJO = new Params_POJO();
        paramsPOJO.setData("");
        paramsPOJO.setUrl(WS.LIVE_URL + WS.ChkPTB + "?Number=" + CommonCode.encode(number) + "&Password=" + CommonCode.encode(password) + "&AppId=" + CommonCode.encode(appId));
        PostResponseAsync postResponseAsync = new PostResponseAsync(this, this);
        postResponseAsync.setResponseListener(new NetworkResponceListner() {
            @Override
            public void networkResponceSuccess(String resoponce) {
                // Trimmed and upper-cased first, so " pt\n" reads as "PT".
                String role = resoponce.trim().toUpperCase();
                // Anything but role letters ("0" or an error page) is a refusal.
                if (!role.matches("[PTB]+")) {
                    progress.dismiss();
                    Toast.makeText(LoginScreen.this, "Invalid mobile number or password", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Built only for an accepted login: role keeps all the letters, and currentRole
                // holds the one used now.
                UserPojo userPojo = new UserPojo();
                userPojo.setNumber(number);
                userPojo.setPassword(password);
                userPojo.setRole(role);
                userPojo.setAppId(appId);
                // The priority is P, then T, then B: "PBT" and "PT" give P, "TB" gives T, and only
                // "B" alone gives B.
                if (role.contains("P")) {
                    userPojo.setCurrentRole("P");
                    loadStudents(userPojo);
                } else if (role.contains("T")) {
                    userPojo.setCurrentRole("T");
                    openHome(userPojo);
                } else {
                    userPojo.setCurrentRole("B");
                    openHome(userPojo);
                }
            }

            @Override
            public void networkResponceFailure(Exception e, String urlPath) {
                progress.dismiss();
                Toast.makeText(LoginScreen.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
        postResponseAsync.execute(paramsPOJO);
    }

    // Fills the parent's children the way the re-login code does: rows with status 1 only.
    private void loadStudents(final UserPojo userPojo) {
        Params_POJO paramsPOJO = new Params_POJO();
        paramsPOJO.setData("");
        // The children are fetched with the number and AppId only, without the password.
        paramsPOJO.setUrl(WS.LIVE_URL + WS.LOGIN + "?Number=" + CommonCode.encode(userPojo.getNumber()) + "&AppId=" + CommonCode.encode(userPojo.getAppId()));
        PostResponseAsync postResponseAsync = new PostResponseAsync(this, this);
        postResponseAsync.setResponseListener(new NetworkResponceListner() {
            @Override
            public void networkResponceSuccess(String resoponce) {
                try {
                    JSONArray jsonArray = new JSONArray(resoponce);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject obj = jsonArray.getJSONObject(j);
                        // Only rows whose status parses to 1 are kept: of three rows with status
                        // 1, 0 and 1, the child list gets two.
                        if (Integer.parseInt(obj.getString("status")) == 1) {
                            StudentPojo std = new StudentPojo();
                            std.setStdId(Integer.parseInt(obj.getString("ID")));
                            std.setStdUnique(obj.getString("UniqueId"));
                            std.setStdClass(obj.getString("Class"));
                            std.setStdDiv(obj.getString("StdDiv"));
                            std.setStdName(obj.getString("Name"));
                            userPojo.getStudentPojos().add(std);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    userPojo.clarStudentPojos();
                }
                // With no child kept, nothing is stored and the user stays on this screen.
                if (userPojo.getStudentPojos().size() == 0) {
                    progress.dismiss();
                    Toast.makeText(LoginScreen.this, "Login Fail", Toast.LENGTH_SHORT).show();
                } else {
                    openHome(userPojo);
                }
            }

            @Override
            public void networkResponceFailure(Exception e, String urlPath) {
                progress.dismiss();
                Toast.makeText(LoginScreen.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
        postResponseAsync.execute(paramsPOJO);
    }

    private void openHome(UserPojo userPojo) {
        progress.dismiss();
        // Saved as JSON under WS.UserPojo in SessionData, where ChangePasswordFragment reads it
        // and logout removes it.
        sessionData.setObjectAsString(WS.UserPojo, new Gson().toJson(userPojo));
        WS.objUserPojo = userPojo;
        // Set here for other screens to read; this file only sets it.
        WS.fromLogin = true;
        // The role and number also go to the default shared preferences, a separate store from
        // SessionData.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("role", userPojo.getCurrentRole());
        editor.putString(WS.LOGIN_USER_ID, userPojo.getNumber());
        editor.commit();

        Intent intent;
        if (userPojo.getCurrentRole().equals("P")) {
            intent = new Intent(this, DashbordParentFragment1.class);
        } else if (userPojo.getCurrentRole().equals("T")) {
            intent = new Intent(this, DashbordTeacherFragment1.class);
        } else {
            intent = new Intent(this, ChoseBusRoleFragment.class);
        }
        startActivity(intent);
        // Finished so that Back from the home screen does not return to the login form.
        finish();
    }
}
