/*
 * Copies the saved session into the shared currentUser when the process starts, before any
 * activity reads its token or operator id for requests.
 */
package com.synebex.chelingwangbuyer.base;

import android.app.Application;
import android.content.Context;

import com.synebex.chelingwangbuyer.bean.UserBean;

import unnamed.SharedPrefs;

/**
 * The application: holds the app context and the one logged-in user, restored from the
 * preferences at start. The user object is never null; logged out, its token is empty.
 */
public class BaseApp extends Application {
    public static Context appContext;
    /**
     * Created when the class loads, so the object exists even before onCreate fills it.
     */
    public static UserBean currentUser = new UserBean();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        currentUser.setToken((String) SharedPrefs.get(appContext, "token", ""));
        currentUser.setUser_id((String) SharedPrefs.get(appContext, "user_id", ""));
        currentUser.setOperator_id((String) SharedPrefs.get(appContext, "operator_id", ""));
        currentUser.setPhone((String) SharedPrefs.get(appContext, "phone", ""));
        // Cast to Boolean here, just as the other keys are cast to String, matching the type of
        // each default.
        currentUser.setMax_price_required((Boolean) SharedPrefs.get(appContext, "max_price_required", false));
    }
}
