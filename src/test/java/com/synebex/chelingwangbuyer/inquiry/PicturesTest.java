/*
 * Tests the photo upload screen, reached from step 1 or started directly for an inquiry already
 * stored. addPhoto taps the grid's last cell, chooses the gallery and returns a picked file. The
 * tests then submit and check the toasts, the screen's result extras and the files the backend
 * stored. Camera and storage permissions are granted before every test.
 */
package com.synebex.chelingwangbuyer.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.CreateQueryActivity;
import com.synebex.chelingwangbuyer.activity.UploadImgActivity;
import com.synebex.chelingwangbuyer.adapter.GridImageAdapter;
import com.synebex.chelingwangbuyer.server.FileArea;
import com.synebex.chelingwangbuyer.server.InquiryArea;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The photos of the parts ("实物图"): chosen and uploaded for a new inquiry, or added to one.
 */
public class PicturesTest extends InquiryTestBase {

    @Before
    public void storageAllowed() {
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void addPhoto(UploadImgActivity upload, String name) throws IOException {
        RecyclerView grid = upload.findViewById(R.id.img_recycler);
        // A frame passes first, so the grid has view holders to look up.
        frame();
        // The last adapter position is the cell that adds a photo, so it is tapped whatever the
        // number of photos already in the grid.
        GridImageAdapter.ViewHolder add = (GridImageAdapter.ViewHolder) grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1);
        tap(add.image);
        tap(withText(upload, "相册"));
        // The photo carries empty text, because no VIN is read here.
        PublishTest.pickFromGallery(upload, PublishTest.photo(name, ""));
        settle();
    }

    @Test
    public void photosAreUploadedForANewInquiry() throws IOException {
        CreateQueryActivity query = PublishTest.newInquiry();
        tap(query, R.id.ll_img);
        UploadImgActivity upload = follow(query, UploadImgActivity.class);
        addPhoto(upload, "part.jpg");
        tap(upload, R.id.tv_submit);
        // The screen finishes only after a successful upload, so the toast is read once that has
        // happened.
        waitUntil(upload::isFinishing);
        assertEquals("图片上传成功", toast());
        // Step 1 gets the upload screen's result and reports one photo. The draft then stores the
        // picture's key, which must be a key in the backend's files.
        returnResult(query, upload);
        assertEquals("已上传1张图片", text(query, R.id.tv_upload_img));
        tap(query, R.id.tv_draft);
        String key = inquiries().inquiries.get(0).pictures.get(0);
        assertTrue(key, backend.section("files", com.synebex.chelingwangbuyer.server.FileArea.State.class).files.containsKey(key));
    }

    @Test
    public void aFailedUploadIsSentAgainWhole() throws IOException, InterruptedException {
        CreateQueryActivity query = PublishTest.newInquiry();
        tap(query, R.id.ll_img);
        UploadImgActivity upload = follow(query, UploadImgActivity.class);
        addPhoto(upload, "front.jpg");
        addPhoto(upload, "rear.jpg");
        RecyclerView grid = upload.findViewById(R.id.img_recycler);
        // The second photo's compressed file is deleted, with its bytes kept, so the first submit
        // fails. The file is written back before the retry.
        File rear = new File(((GridImageAdapter) grid.getAdapter()).getMedias().get(1).getCompressPath());
        byte[] taken = Files.readAllBytes(rear.toPath());
        assertTrue(rear.delete());
        tap(upload, R.id.tv_submit);
        waitUntil(() -> "图片上传失败，请重试".equals(toast()));
        Files.write(rear.toPath(), taken);
        // Keys the backend holds after the failed attempt, possibly including the first photo's.
        List<String> stored = new ArrayList<>(backend.section("files", FileArea.State.class).files.keySet());
        // Sleeps well past the one-second repeat-tap guard before the second submit.
        Thread.sleep(2100);
        tap(upload, R.id.tv_submit);
        waitUntil(upload::isFinishing);
        List<String> keys = new ArrayList<>();
        // Each returned picture path is cut after its last '/', so "a/b/k1" gives "k1".
        for (String pic : shadowOf(upload).getResultIntent().getStringArrayListExtra("pics")) {
            keys.add(pic.substring(pic.lastIndexOf('/') + 1));
        }
        List<String> sent = new ArrayList<>(backend.section("files", FileArea.State.class).files.keySet());
        // The returned keys must equal exactly the keys stored after the snapshot, in that order.
        // This holds only if the retry uploads both photos again rather than reusing one from the
        // failed attempt.
        assertEquals(sent.subList(stored.size(), sent.size()), keys);
    }

    @Test
    public void photosAreAddedToAnInquiry() throws IOException {
        InquiryArea.Inquiry inquiry = stored(InquiryArea.INQUIRING, "LFV2A21K5K3123456", "前刹车片");
        // Started as the detail screen starts it: no pictures yet, the inquiry's id, and
        // "detail_add" as its origin.
        UploadImgActivity upload = start(UploadImgActivity.class, new Intent(RuntimeEnvironment.application, UploadImgActivity.class)
                .putExtra("pics", new ArrayList<String>()).putExtra("id", inquiry.id).putExtra("from", "detail_add"));
        addPhoto(upload, "more.jpg");
        tap(upload, R.id.tv_submit);
        // The second tap comes at once, so it is refused as a repeat.
        tap(upload, R.id.tv_submit);
        assertEquals("正在操作中，请勿重复点击", toast());
        waitUntil(upload::isFinishing);
        // the local backend may have answered before the second tap
        assertTrue(ShadowToast.showedToast("图片追加成功"));
        // The stored inquiry gains exactly one picture, so the repeated tap appended nothing.
        assertEquals(1, inquiry.pictures.size());
    }
}
