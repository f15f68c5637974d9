// Stand-in for the update library's UpdateManager (ezy.boost.update, not served): asks the server
// for the latest version and, if there is one, offers it in a dialog that opens the download link.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Checks for a newer version of the app and offers it.
 */
public class UpdateManager {

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String url;
        private UpdateParser parser;
        private boolean showNotify;
        private int notifyId;
        private boolean silentCheck;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** Stored only: the browser shows the download's progress. */
        public Builder setShowNotify(boolean showNotify) {
            this.showNotify = showNotify;
            return this;
        }

        /** Stored only, as setShowNotify. */
        public Builder setNotifyId(int notifyId) {
            this.notifyId = notifyId;
            return this;
        }

        /** A silent check offers nothing; the answer is only parsed. */
        public Builder setSilentCheck(boolean silentCheck) {
            this.silentCheck = silentCheck;
            return this;
        }

        public Builder setParser(UpdateParser parser) {
            this.parser = parser;
            return this;
        }

        /** Fetches url; when the parser reports an update, shows the dialog on the main thread. */
        public void check() {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("UpdateManager", "check failed: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String source = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onChecked(source);
                        }
                    });
                }
            });
        }

        private void onChecked(String source) {
            UpdateConfig info;
            try {
                info = parser.parse(source);
            } catch (Exception e) {
                Log.e("UpdateManager", "parse failed: " + e.getMessage());
                return;
            }
            // An answer marked isSilent gets no offer and no download here, unlike the update
            // library, which downloads such an update without asking.
            if (info == null || !info.hasUpdate || silentCheck || info.isSilent) {
                return;
            }
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            showDialog(info);
        }

        private void showDialog(final UpdateConfig info) {
            StringBuilder message = new StringBuilder();
            message.append("最新版本：").append(info.versionName);
            if (info.size > 0) {
                message.append("\n新版本大小：").append(String.format("%.1fM", info.size / 1024f / 1024f));
            }
            if (!TextUtils.isEmpty(info.updateContent)) {
                message.append("\n\n").append(info.updateContent);
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle("应用更新")
                    .setMessage(message)
                    .setCancelable(!info.isForce)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The link only opens in whatever app handles it, so md5 and size are
                            // never checked, unlike the update library, which downloads the APK
                            // itself, checks its md5 and starts the install.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
            if (!info.isForce) {
                dialog.setNegativeButton("以后再说", null);
            }
            dialog.show();
        }
    }
}
