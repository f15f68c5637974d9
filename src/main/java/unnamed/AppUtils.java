/*
 * Groups static helpers with one instance job, the customer-service dialog. That dialog is held in
 * serviceDialog so that start and release can close an older one before a new one opens. start
 * reads the phone list saved under kf_phones as JSON and shows either a tappable list or a single
 * hot-line prompt. The chosen number goes to the system dialler through ACTION_DIAL, which only
 * fills in the number. The no-network prompt is separate and static: it is held in dialog, so a
 * second call replaces the first.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.KfPhoneAdapter;
import com.synebex.chelingwangbuyer.bean.LoginRegistBean;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide helpers: this app's version, whether other apps are installed, the bank-card mask, the
 * no-network prompt, and (through getInstance) the customer-service lines, offered in a dialog
 * from the title-bar icon or a "contact" button and dialled when chosen.
 */
public class AppUtils {
    /** The customer-service hot-line the app's texts give. */
    public static final String SERVICE_PHONE = "4000000000";
    /**
     * Created eagerly, so the whole app shares one serviceDialog slot and a new start closes
     * whatever an earlier screen left open.
     */
    private static final AppUtils instance = new AppUtils();
    /** The no-network prompt last shown; screens dismiss it and set it to null when destroyed. */
    public static Dialog dialog;
    /**
     * Null when no customer-service dialog is open; both branches of start set it.
     */
    private Dialog serviceDialog;

    /**
     * Confirm or cancel of the no-network prompt.
     */
    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public static AppUtils getInstance() {
        return instance;
    }

    /**
     * Offers the customer-service lines the login answer gave (kf_phones), a tap on one opening the
     * dialler with it; without them the hot-line, which confirming dials.
     */
    public void start(final Activity activity) {
        // Closes any earlier dialog first, so only one is ever showing.
        release();
        // With nothing saved, the default is returned and phones stays null.
        String stored = (String) SharedPrefs.get(activity, "kf_phones", "");
        // Gson needs the TypeToken to keep the list's element type; JSON text of null also gives
        // null, which the check below handles.
        final List<LoginRegistBean.DataBean.InfoBean.KfPhonesBean> phones = TextUtils.isEmpty(stored) ? null
                : new Gson().<List<LoginRegistBean.DataBean.InfoBean.KfPhonesBean>>fromJson(stored,
                new TypeToken<List<LoginRegistBean.DataBean.InfoBean.KfPhonesBean>>() {
                }.getType());
        if (phones != null && !phones.isEmpty()) {
            KfPhoneAdapter adapter = new KfPhoneAdapter(R.layout.item_kf_phone);
            List<String> lines = new ArrayList<>();
            for (LoginRegistBean.DataBean.InfoBean.KfPhonesBean phone : phones) {
                // Each row reads name, full-width colon, phone, e.g. "Sales：4000000000".
                lines.add(phone.getName() + "：" + phone.getPhone());
            }
            adapter.setNewData(lines);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    // Closes the dialog before dialling. The tapped position indexes phones
                    // directly, which holds because lines was built in the same order.
                    release();
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones.get(position).getPhone())));
                }
            });
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(adapter);
            // The list version has only a cancel button, because a number is chosen by tapping its
            // row.
            serviceDialog = new AlertDialog.Builder(activity)
                    .setTitle("联系客服")
                    .setView(list)
                    .setNegativeButton("取消", null)
                    .show();
            // Returns so the fallback dialog below is not shown as well.
            return;
        }
        // Fallback when no lines were saved or the saved list is empty: the fixed hot-line,
        // dialled on confirm.
        serviceDialog = new AlertDialog.Builder(activity)
                .setTitle("联系客服")
                .setMessage("客服电话：" + SERVICE_PHONE)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Closes the customer-service dialog if it is still showing, so it does not outlive its screen. */
    public void release() {
        if (serviceDialog != null && serviceDialog.isShowing()) {
            serviceDialog.dismiss();
        }
        serviceDialog = null;
    }

    /** Shows only the last four digits of a card number, e.g. "**** **** **** 1234". */
    public static String formatBankNo(String bankNo) {
        // Null, empty or input of up to four characters comes back unchanged, since there is
        // nothing to hide.
        if (TextUtils.isEmpty(bankNo) || bankNo.length() <= 4) {
            return bankNo;
        }
        // Always shows three masked groups whatever the real length, e.g. "123456789" gives "****
        // **** **** 6789".
        return "**** **** **** " + bankNo.substring(bankNo.length() - 4);
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic package info. The app's own package is installed
            // while it runs, so a lookup failure is wrapped in an unchecked exception rather than
            // returned.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Probes by asking the package manager for the package; a NameNotFoundException means
            // it is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    public static boolean isQqInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq");
    }

    /** Tells the user the network is off; confirm is meant to open the Wi-Fi settings. */
    public static void showNetworkDialog(Context context, final Callback callback) {
        // Dismisses a prompt that is already showing, so two never stack.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Not cancelable, so back and outside taps do not close it; the user must pick a button,
        // and each button calls exactly one callback method.
        dialog = new AlertDialog.Builder(context)
                .setTitle("网络不可用")
                .setMessage("当前网络不可用，是否去设置网络？")
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onCancel();
                    }
                })
                .show();
    }
}
