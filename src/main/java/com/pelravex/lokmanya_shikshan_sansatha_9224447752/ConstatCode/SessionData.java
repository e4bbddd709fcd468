package com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;

/**
 * Key to string store kept in the app's SharedPreferences: the signed-in user and the cached lists.
 */
public class SessionData {

    private static final String PREFS_NAME = "SessionData";

    SharedPreferences preferences;

    public SessionData(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isPresent(String key) {
        return preferences.contains(key);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String getObjectAsString(String key) {
        return preferences.getString(key, null);
    }

    public void setObjectAsString(String key, String value) {
        // commit writes synchronously on the calling thread, so the value is stored by the time
        // this returns.
        preferences.edit().putString(key, value).commit();
    }

    public void removeObject(String key) {
        preferences.edit().remove(key).commit();
    }

    /**
     * Forgets the signed-in user, so the next start opens LoginScreen.
     */
    public void logout() {
        // Only the user entry is removed. Cached lists and every other key stay.
        removeObject(WS.UserPojo);
    }
}
