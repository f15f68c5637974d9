/*
 * Receives push SDK callbacks and turns notification events into list refreshes and screen
 * navigation. The registration, tag and text-message callbacks only log; the attribute, tag-query
 * and account callbacks do nothing. When a notification is shown, OrderListEvent and
 * QueryRefreshEvent go out on EventBus. When one is clicked, the receiver cancels the app's
 * notifications, reads target, target_id and id from the custom content, and stores the context.
 * It then calls markReadAndNavigate, whose network callback marks the message read and calls
 * openTarget to start the matching screen.
 */
package com.synebex.chelingwangbuyer.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.activity.AuditsDetailActivity;
import com.synebex.chelingwangbuyer.activity.BuyOrderDetailActivity;
import com.synebex.chelingwangbuyer.activity.QueryDetailActivity;
import com.synebex.chelingwangbuyer.activity.RefundDetailActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.MessEvent;
import com.synebex.chelingwangbuyer.bean.OrderListEvent;
import com.synebex.chelingwangbuyer.bean.QueryRefreshEvent;
import com.synebex.chelingwangbuyer.bean.UserBean;
import com.synebex.chelingwangbuyer.bean.XGNotification;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import unnamed.StringCallback;
import unnamed.ApiConfig;

public class MessageReceiver extends XGPushBaseReceiver {
    /**
     * Set by the click handler before markReadAndNavigate runs, and read later by openTarget
     * inside the network callback; openTarget has no context of its own, so this field must be
     * assigned first.
     */
    public Context context;

    //注册结果的回调

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // Logs the registration outcome, with the error code on failure; a null context or result
        // skips even the log.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            message.getToken();
        } else {
            text = message + "注册失败" + "错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);

    }

    //反注册的回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        // Logs only; error code 0 means the unregister succeeded.
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d("TPushReceiver", text);
    }

    //设置标签的回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        // Logs the tag name with success or with the error code.
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
    }

    //删除标签的回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        // Same pattern as tag setting, applied to tag removal.
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult showedResult) {
        if (context == null || showedResult == null) {
            return;
        }
        // Copies the id, title, content, action type and activity from the shown notification,
        // stamped with the current local time in year-month-day hour:minute:second form.
        XGNotification notiModel = new XGNotification();
        notiModel.setMsg_id(showedResult.getMsgId());
        notiModel.setTitle(showedResult.getTitle());
        notiModel.setContent(showedResult.getContent());
        notiModel.setNotificationActionType(showedResult.getNotificationActionType());
        notiModel.setActivity(showedResult.getActivity());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(Calendar.getInstance().getTime());
        notiModel.setUpdate_time(time);

        Log.d("TPushReceiver", showedResult.toString());

        Log.d("LC", "+++++++++++++++++++++++++++++展示通知的回调");
        // Posts refresh events to EventBus subscribers; the value 8 is passed through as given.
        EventBus.getDefault().post(new OrderListEvent(true, 8));
        EventBus.getDefault().post(new QueryRefreshEvent(8));
    }

    //通知被点击的回调
    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult message) {
        Log.e("LC", "+++++++++++++++ 通知被点击 跳转到指定页面。");
        //!!!!!清除消息中心
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, on any click callback, before the action
        // type or nulls are checked.
        manager.cancelAll();

        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Only a click leads to navigation; a deleted notification is just logged.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击啦。。。。。
           text = "通知被打开 :" + message;

            /**
             * 对信鸽推送到消息中心的推送消息进行点击事件
             */
            if (message != null) {
                Log.d("TPush_Main", "onResumeXGPushClickedResult:" + message);
                String customContent = message.getCustomContent();
                if (customContent != null && customContent.length() != 0) {
                    try {
                        JSONObject obj = new JSONObject(customContent);
                        // Navigation needs target and target_id to be present and not JSON null.
                        // "id" is read with getString, so a missing id throws JSONException and
                        // the click is only logged. Example:
                        // {"target":"order_buyer","target_id":"42","id":"7"} marks message "7"
                        // read, then opens BuyOrderDetailActivity with id "42".
                        if (!obj.isNull("target") && !obj.isNull("target_id")) {
                          final   String target = obj.getString("target");
                            final String targetId = obj.getString("target_id");
                            final String messageId = obj.getString("id");
                            Log.d("receiver", "get custom value: target == " + target);
                            Log.d("receiver", "get custom value: target_id == " + targetId);
                           // Stored before the request starts, because openTarget runs later from
                           // the callback.
                           this.context = context;
                            markReadAndNavigate(messageId, targetId, target);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.e("TPush_Main", "null");

                Intent listStartIntent = new Intent(context, MainActivity.class);
                listStartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                listStartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(listStartIntent);
            }

        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除啦。。。。
            text = "通知被清除 :" + message;
        }
        Log.d("TPushReceiver", text);
    }

    /**
     * 跳转方法
     *
     * @param target   类型
     * @param targetId 跳转指定页面参数id
     */
    public final void openTarget(String targetId, String target) {
        // Maps the target string to a screen and passes targetId as the "id" extra: inquiry goes
        // to QueryDetailActivity, order_buyer to BuyOrderDetailActivity, refund_buyer to
        // RefundDetailActivity, and order_audit to AuditsDetailActivity. Any other value opens
        // MainActivity without an id. FLAG_ACTIVITY_NEW_TASK is added in every case because the
        // context comes from a receiver, not an activity.
        switch (target) {
            case "inquiry":   //求购单
              Intent listStartIntent = new Intent(context, QueryDetailActivity.class);
                listStartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                listStartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                listStartIntent.putExtra("id", targetId);
                context.startActivity(listStartIntent);
                break;
            case "order_buyer":   //订单
               Intent listStartIntent1 = new Intent(context, BuyOrderDetailActivity.class);
                listStartIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                listStartIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                listStartIntent1.putExtra("id", targetId);
                context.startActivity(listStartIntent1);
                break;
            case "refund_buyer":   //退款
                Intent listStartIntent2 = new Intent(context, RefundDetailActivity.class);
                listStartIntent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                listStartIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                listStartIntent2.putExtra("id", targetId);
                context.startActivity(listStartIntent2);
                break;
            case "order_audit":   //审核
                Intent listStartIntent3 = new Intent(context, AuditsDetailActivity.class);
                listStartIntent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                listStartIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                listStartIntent3.putExtra("id", targetId);
                context.startActivity(listStartIntent3);
                break;
            default: {
                Intent listStartIntent5 = new Intent(context, MainActivity.class);
                listStartIntent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                listStartIntent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(listStartIntent5);
            }
            break;
        }
    }

    //标记已读
    public final void markReadAndNavigate(final String message_ids, final String targetId, final String target) {
        // With no logged-in user, or with a null or empty token, the method returns at once: no
        // request is sent and no screen opens.
        UserBean user = BaseApp.currentUser;
        if (user == null || user.getToken() == null || user.getToken().isEmpty()) {
            return;
        }
        // Posts a signed form that marks the message read. message_ids is built as a one-item JSON
        // array string, so id 7 is sent as ["7"], together with action_type "read", the user's
        // operator id and the token.
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/messages", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                // A network failure shows the error text and still opens the target.
                ToastUtil.show(e.getMessage() != null ? e.getMessage() : e.toString());
                openTarget(targetId, target);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("rec_read", response);

                JSONObject jb1 = null;
                try {
                    jb1 = new JSONObject(response);
                    // Code "0" posts MessEvent(true) on EventBus, and any other code toasts the
                    // server message. Both paths then navigate; only a reply that is not valid
                    // JSON stops navigation.
                    if (jb1.optString("code").equals("0")) {
                        EventBus.getDefault().post(new MessEvent(true));
                    } else {
                        ToastUtil.show(jb1.optString("message"));
                    }
                    //跳转
                    openTarget(targetId, target);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new ApiRequests.QueryParam("message_ids", "[" + "\"" + message_ids + "\"" + "]"),
                new ApiRequests.QueryParam("action_type", "read"),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken())
        );
    }

    //无用的回调，忽视
    @Override
    public void onSetAttributeResult(Context context, int i, String s) {

    }

    //无用的回调
    @Override
    public void onDeleteAttributeResult(Context context, int i, String s) {

    }

    //无用的回调
    @Override
    public void onQueryTagsResult(Context context, int i, String s, String s1) {

    }

    //无用的回调
    @Override
    public void onSetAccountResult(Context context, int i, String s) {

    }

    //无用的回调
    @Override
    public void onDeleteAccountResult(Context context, int i, String s) {

    }

    //透传消息的回调
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // Handles pass-through messages by logging them. The "key" value in the custom content is
        // read only for the log, and malformed custom content is just printed.
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("TPushReceiver", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("LC", "++++++++++++++++透传消息");

        Log.d("TPushReceiver", text);
    }
}
