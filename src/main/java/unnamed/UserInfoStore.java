/*
 * Two save overloads copy fields from a login or profile answer into the shared current user and
 * then write all five persisted fields, so storage mirrors the in-memory user; isValidVin is a
 * separate format check.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.LoginRegistBean;
import com.synebex.chelingwangbuyer.bean.NetUserBean;
import com.synebex.chelingwangbuyer.bean.UserBean;

/**
 * Keeps the logged-in user: fills the one BaseApp.currentUser and stores it under the preference
 * keys BaseApp restores it from ("token", "user_id", "operator_id", "phone", "max_price_required"),
 * and the customer-service lines the login answer gives ("kf_phones", JSON).
 */
public class UserInfoStore {

    /** After login or registration: the token and the account from the answer. */
    public static void save(Context context, LoginRegistBean bean) {
        UserBean user = BaseApp.currentUser;
        // With no data the user is left as is, and store writes the current values again.
        if (bean.getData() != null) {
            user.setToken(bean.getData().getToken());
            LoginRegistBean.DataBean.InfoBean info = bean.getData().getInfo();
            if (info != null) {
                user.setUser_id(info.getUser_id());
                user.setOperator_id(info.getOperator_id());
                user.setPhone(info.getCellphone());
                // The customer-service lines of the account, offered by AppUtils' dialog.
                SharedPrefs.put(context, "kf_phones", info.getKf_phones() == null ? "" : new Gson().toJson(info.getKf_phones()));
            }
        }
        store(context, user);
    }

    /** After the profile was fetched: the account's current fields; the token stays. */
    public static void save(Context context, NetUserBean bean) {
        UserBean user = BaseApp.currentUser;
        if (bean.getData() != null) {
            user.setOperator_id(bean.getData().getOperator_id());
            user.setPhone(bean.getData().getCellphone());
            // Only here is max_price_required set; the login path keeps the last value.
            user.setMax_price_required(bean.getData().isMax_price_required());
        }
        store(context, user);
    }

    private static void store(Context context, UserBean user) {
        // Each field goes through SharedPrefs.put, which picks the setter by the value's type.
        SharedPrefs.put(context, "token", user.getToken());
        SharedPrefs.put(context, "user_id", user.getUser_id());
        SharedPrefs.put(context, "operator_id", user.getOperator_id());
        SharedPrefs.put(context, "phone", user.getPhone());
        SharedPrefs.put(context, "max_price_required", user.isMax_price_required());
    }

    /** A VIN is 17 letters and digits without I, O and Q. */
    public static boolean isValidVin(String vin) {
        return vin != null && vin.matches("[A-HJ-NPR-Za-hj-npr-z0-9]{17}");
    }
}
