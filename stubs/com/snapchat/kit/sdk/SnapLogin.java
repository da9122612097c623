// Stand-in for Snap Login Kit's SnapLogin (Snap Kit is not served here; its sign-in talks to the
// Snapchat app and Snap's servers). Plain and local: the session lives in the app's
// SharedPreferences ("snap_kit_stand_in"), so a fresh app data dir starts logged out.
// - getAuthTokenManager(context).startTokenGrant() signs in at once and tells the listeners of the
//   LoginStateController onLoginSucceeded; when a test has called setTokenGrantFails(context, true)
//   it stays logged out and tells them onLoginFailed. By default the grant succeeds.
// - clearToken() signs out and tells the listeners onLogout if there was a session.
// - fetchUserData answers the logged-in user's fields named in the query (externalId,
//   displayName), by default DEFAULT_EXTERNAL_ID and DEFAULT_DISPLAY_NAME (a test may set others
//   with setUser); logged out it fails with status 401 (not a network error).
// Listeners are called on the caller's thread.
package com.snapchat.kit.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.snapchat.kit.sdk.core.controller.LoginStateController;
import com.snapchat.kit.sdk.core.networking.AuthTokenManager;
import com.snapchat.kit.sdk.login.models.MeData;
import com.snapchat.kit.sdk.login.models.UserData;
import com.snapchat.kit.sdk.login.models.UserDataResponse;
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SnapLogin {
    private static final String DEFAULT_EXTERNAL_ID = "CAESIStandIn/Snap+User";
    private static final String DEFAULT_DISPLAY_NAME = "Snap User";

    private static final String PREFS = "snap_kit_stand_in";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_GRANT_FAILS = "token_grant_fails";
    private static final String KEY_EXTERNAL_ID = "external_id";
    private static final String KEY_DISPLAY_NAME = "display_name";

    private static final StateController CONTROLLER = new StateController();

    public static boolean isUserLoggedIn(Context context) {
        return prefs(context).getString(KEY_TOKEN, null) != null;
    }

    public static AuthTokenManager getAuthTokenManager(Context context) {
        return new TokenManager(context.getApplicationContext());
    }

    public static LoginStateController getLoginStateController(Context context) {
        return CONTROLLER;
    }

    public static void fetchUserData(Context context, String query, Map<String, Object> variables,
                                     FetchUserDataCallback callback) {
        if (!isUserLoggedIn(context)) {
            callback.onFailure(false, 401);
            return;
        }
        SharedPreferences prefs = prefs(context);
        String externalId = query.contains("externalId")
                ? prefs.getString(KEY_EXTERNAL_ID, DEFAULT_EXTERNAL_ID) : null;
        String displayName = query.contains("displayName")
                ? prefs.getString(KEY_DISPLAY_NAME, DEFAULT_DISPLAY_NAME) : null;
        callback.onSuccess(new UserDataResponse(new UserData(new MeData(externalId, displayName))));
    }

    /** Stand-in switch for tests: makes every following token grant fail (true) or succeed. */
    public static void setTokenGrantFails(Context context, boolean fails) {
        prefs(context).edit().putBoolean(KEY_GRANT_FAILS, fails).commit();
    }

    /** Stand-in switch for tests: the user that a later sign-in answers for. */
    public static void setUser(Context context, String externalId, String displayName) {
        prefs(context).edit()
                .putString(KEY_EXTERNAL_ID, externalId)
                .putString(KEY_DISPLAY_NAME, displayName)
                .commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static final class TokenManager implements AuthTokenManager {
        private final Context context;

        TokenManager(Context context) {
            this.context = context;
        }

        @Override
        public void startTokenGrant() {
            SharedPreferences prefs = prefs(context);
            if (prefs.getBoolean(KEY_GRANT_FAILS, false)) {
                CONTROLLER.notifyLoginFailed();
                return;
            }
            prefs.edit().putString(KEY_TOKEN, UUID.randomUUID().toString()).commit();
            CONTROLLER.notifyLoginSucceeded();
        }

        @Override
        public void clearToken() {
            SharedPreferences prefs = prefs(context);
            boolean hadToken = prefs.getString(KEY_TOKEN, null) != null;
            prefs.edit().remove(KEY_TOKEN).commit();
            if (hadToken) {
                CONTROLLER.notifyLogout();
            }
        }
    }

    private static final class StateController implements LoginStateController {
        private final List<OnLoginStateChangedListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void addOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
            listeners.remove(listener);
        }

        void notifyLoginSucceeded() {
            for (OnLoginStateChangedListener listener : listeners) listener.onLoginSucceeded();
        }

        void notifyLoginFailed() {
            for (OnLoginStateChangedListener listener : listeners) listener.onLoginFailed();
        }

        void notifyLogout() {
            for (OnLoginStateChangedListener listener : listeners) listener.onLogout();
        }
    }
}
