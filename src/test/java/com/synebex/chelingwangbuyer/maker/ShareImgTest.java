/*
 * Tests ShareImgActivity, which shows a poster loaded by Glide into ivImg. From there the poster
 * can be shared through the share dialog or saved through the save dialog. open() waits until the
 * poster has its final 300 px size, so later checks work on the real bitmap. WeChat receives the
 * image bytes inside the SDK request. QQ receives a file at tempImagePath, which requires mounted
 * external storage. A save writes a PNG named after the user id and then sends a broadcast
 * carrying its Uri.
 */
package com.synebex.chelingwangbuyer.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.ShareImgActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * My QR poster (ShareImgActivity, opened from the programme's home): shown, shared to WeChat friends,
 * Moments or QQ, and saved to the phone.
 */
public class ShareImgTest extends MakerTestBase {

    /** The screen once the poster is shown (cropped to the 300 px view, not the 24 px placeholder). */
    private static ShareImgActivity open() {
        ShareImgActivity activity = start(ShareImgActivity.class, intent(ShareImgActivity.class));
        // Glide sizes its request when the image view is first drawn
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Polls until ivImg holds a BitmapDrawable at the final width. Any other drawable or width
        // means Glide has not delivered the poster yet.
        waitUntil(() -> activity.ivImg.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) activity.ivImg.getDrawable()).getBitmap().getWidth() == 300);
        return activity;
    }

    /**
     * Polls for the WeChat intent, checks that it is addressed to the WeChat package, and rebuilds
     * the SDK request from its extras.
     */
    private static SendMessageToWX.Req sentToWeChat(ShareImgActivity activity) {
        Intent[] sent = new Intent[1];
        waitUntil(() -> (sent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        return new SendMessageToWX.Req(sent[0].getExtras());
    }

    @Test
    public void sharesMyPosterToWeChatFriendsAndMoments() {
        logInAs("101", "13800000001");
        install("com.tencent.mm");
        ShareImgActivity activity = open();

        tap(activity.findViewById(R.id.tv_share));
        tap(activity.shareView.findViewById(R.id.tv_pic_wx));
        SendMessageToWX.Req toFriend = sentToWeChat(activity);
        assertEquals(SendMessageToWX.Req.WXSceneSession, toFriend.scene);
        // For WeChat the poster travels inside the message itself as imageData, not as a file.
        assertTrue(((WXImageObject) toFriend.message.mediaObject).imageData.length > 0);

        tap(activity.findViewById(R.id.tv_share));
        tap(activity.shareView.findViewById(R.id.tv_pic_friend));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sentToWeChat(activity).scene);
    }

    @Test
    public void sharesToQqByAFileAndRefusesWithoutTheAppsOrStorage() {
        logInAs("101", "13800000001");
        ShareImgActivity activity = open();
        tap(activity.findViewById(R.id.tv_share));
        tap(activity.shareView.findViewById(R.id.tv_pic_wx));
        assertEquals("手机未安装微信", toast());
        tap(activity.findViewById(R.id.tv_share));
        tap(activity.shareView.findViewById(R.id.tv_pic_qq));
        assertEquals("手机未安装QQ", toast());

        // With QQ installed, the share first fails on the storage check. Once external storage is
        // mounted, the poster is written to tempImagePath before the QQ hand-off.
        install("com.tencent.mobileqq");
        tap(activity.findViewById(R.id.tv_share));
        tap(activity.shareView.findViewById(R.id.tv_pic_qq));
        waitUntil(() -> "请检查SD卡是否可用".equals(toast()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(activity.findViewById(R.id.tv_share));
        tap(activity.shareView.findViewById(R.id.tv_pic_qq));
        // QQ is handed the poster as a file; the stand-in for QQ's SDK has no QQ to reach
        waitUntil(() -> "分享失败".equals(toast()));
        // The temporary file holds the poster even though the hand-off to QQ failed.
        assertTrue(new File(activity.tempImagePath).length() > 0);
        tap(activity.findViewById(R.id.tv_share));
        tap(activity.shareView.findViewById(R.id.tv_cancel));
        assertTrue(!activity.shareDialog.isShowing());
    }

    @Test
    public void savesMyPosterToThePhone() {
        logInAs("101", "13800000001");
        ShareImgActivity activity = open();
        tap(activity.findViewById(R.id.iv_save));
        // Saving needs the confirmation in saveDialog. The file is named with user id 101 and
        // lands in the external storage directory.
        tap(activity.saveDialog.findViewById(R.id.tv_go));
        waitUntil(() -> "保存成功".equals(toast()));
        File saved = new File(Environment.getExternalStorageDirectory(), "101erweima.png");
        assertTrue(saved.length() > 0);
        // The top-left pixel of the saved file matches the frame colour of the poster shown, so
        // the saved image is the framed poster.
        assertEquals("the poster shown, in its red frame", 0xffdd3b42, BitmapFactory.decodeFile(saved.getPath()).getPixel(0, 0));
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The last broadcast the app sent carries the saved file's Uri as its data.
        assertEquals(Uri.fromFile(saved), broadcasts.get(broadcasts.size() - 1).getData());
    }
}
