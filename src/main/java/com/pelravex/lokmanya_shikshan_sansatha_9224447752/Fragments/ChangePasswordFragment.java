/*
 * Lets the signed-in user change the password. The button checks the three fields, and compares
 * the current password with the stored user, then sends the number, old password and new password
 * URL-encoded. The fragment is its own response listener and keeps the new password in a field
 * between the request and the reply. On "OK", both the stored user JSON in SessionData and the
 * in-memory WS.objUserPojo take the new password and the fields are cleared; any other reply, or a
 * network failure, only shows a toast.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.SessionData;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO.UserPojo;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.google.gson.Gson;


/**
 * Changes the signed-in user's password.
 * UpdatePass?Number=&OldPassword=&NewPassword= answers "OK" as plain text when the portal changed
 * it; any other answer is a refusal and nothing changes.
 */
public class ChangePasswordFragment extends Fragment implements NetworkResponceListner {

    EditText editTextCurrentPassword;
    EditText editTextNewPassword;
    EditText editTextConfirmPassword;
    Button buttonChangePassword;
    SessionData sessionData;
    /**
     * Holds the requested password between the click and the reply, since networkResponceSuccess
     * receives only the reply text. A second click before the reply overwrites it.
     */
    String newPassword;

    /**
     * Instance method that returns a fresh fragment; nothing is passed in.
     */
    public ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.change_password_fragment, container, false);
        sessionData = new SessionData(getActivity());
        editTextCurrentPassword = (EditText) rootView.findViewById(R.id.editTextCurrentPassword);
        editTextNewPassword = (EditText) rootView.findViewById(R.id.editTextNewPassword);
        editTextConfirmPassword = (EditText) rootView.findViewById(R.id.editTextConfirmPassword);
        buttonChangePassword = (Button) rootView.findViewById(R.id.buttonChangePassword);

        buttonChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentPassword = editTextCurrentPassword.getText().toString();
                String password = editTextNewPassword.getText().toString();
                String confirmPassword = editTextConfirmPassword.getText().toString();
                // The stored user is read again on each click, so the current-password check
                // compares against a password changed earlier in this session.
                UserPojo userPojo = new Gson().fromJson(sessionData.getObjectAsString(WS.UserPojo), UserPojo.class);

                // The checks run in this order and stop at the first failure, so an empty field is
                // reported before a mismatch, and neither sends a request.
                if (currentPassword.length() == 0 || password.length() == 0 || confirmPassword.length() == 0) {
                    Toast.makeText(getActivity(), "Please fill all fields", Toast.LENGTH_SHORT).show();
                } else if (!password.equals(confirmPassword)) {
                    Toast.makeText(getActivity(), "New password and confirm password do not match", Toast.LENGTH_SHORT).show();
                } else if (!currentPassword.equals(userPojo.getPassword())) {
                    Toast.makeText(getActivity(), "Current password is wrong", Toast.LENGTH_SHORT).show();
                } else {
                    newPassword = password;
                    Params_POJO paramsPOJO = new Params_POJO();
                    paramsPOJO.setData("");
                    // Each value is URL-encoded, so a password such as "a&b" reaches the server as
                    // one value instead of splitting the query.
                    paramsPOJO.setUrl(WS.LIVE_URL + WS.UPDATEPASSWORD + "?Number=" + CommonCode.encode(userPojo.getNumber())
                            + "&OldPassword=" + CommonCode.encode(currentPassword) + "&NewPassword=" + CommonCode.encode(password));
                    PostResponseAsync postResponseAsync = new PostResponseAsync(getActivity(), ChangePasswordFragment.this);
                    postResponseAsync.setResponseListener(ChangePasswordFragment.this);
                    postResponseAsync.execute(paramsPOJO);
                }
            }
        });
        return rootView;
    }

    @Override
    public void networkResponceSuccess(String resoponce) {
        // The reply may arrive after the user has left this screen; without this guard,
        // getActivity() for the toast could be null.
        if (!isAdded()) {
            return;
        }
        // Whitespace and case are ignored, so "ok\r\n" counts as success; anything else, including
        // an empty reply, is a refusal.
        if (resoponce.trim().equalsIgnoreCase("OK")) {
            // The whole stored user is read, changed and written back, so its other fields stay as
            // they were.
            UserPojo userPojo = new Gson().fromJson(sessionData.getObjectAsString(WS.UserPojo), UserPojo.class);
            userPojo.setPassword(newPassword);
            sessionData.setObjectAsString(WS.UserPojo, new Gson().toJson(userPojo));
            // The in-memory copy is kept in step with the stored one when it is loaded.
            if (WS.objUserPojo != null) {
                WS.objUserPojo.setPassword(newPassword);
            }
            // Cleared only on success; after a refusal the entries stay for another try.
            editTextCurrentPassword.setText("");
            editTextNewPassword.setText("");
            editTextConfirmPassword.setText("");
            Toast.makeText(getActivity(), "Password changed successfully", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "Password not changed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void networkResponceFailure(Exception e, String urlPath) {
        if (!isAdded()) {
            return;
        }
        Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
