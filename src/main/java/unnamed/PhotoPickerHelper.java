/*
 * Connects a photo grid to a pick sheet: the grid's add button calls onAddPicClick, which shows a
 * bottom sheet with camera, album and cancel. Camera and album first ask for their permissions
 * through PermissionHelper, then launch the picker with the matching request code. The answer
 * reaches the activity's onActivityResult; selectedFiles is the list handed to the grid adapter.
 */
package unnamed;

import android.Manifest;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.GridImageAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One photo grid of a form: shows the photos it starts with, and its add button offers the camera
 * or the album. The album opens with the current photos selected and answers with the whole new
 * selection (its request code: the screen replaces selectedFiles); the camera answers with the one
 * new photo (its request code: the screen appends it).
 */
public class PhotoPickerHelper implements GridImageAdapter.OnAddPicClickListener {
    public GridImageAdapter adapter;
    /**
     * Public and handed to the adapter, so the screen's result handling and clear() change what
     * the grid shows.
     */
    public List<FileItem> selectedFiles = new ArrayList<>();
    private final BaseActivity activity;
    private final int albumRequestCode;
    private final int cameraRequestCode;
    private final EditText[] fields;
    /**
     * Made anew on every add click; release() sees only the latest one.
     */
    private Dialog pickDialog;

    /**
     * @param images paths or URLs of the photos the grid starts with
     * @param fields the form's text fields, which lose focus while a photo is picked
     */
    public PhotoPickerHelper(BaseActivity activity, ArrayList<String> images, int albumRequestCode, int cameraRequestCode, EditText... fields) {
        this.activity = activity;
        this.albumRequestCode = albumRequestCode;
        this.cameraRequestCode = cameraRequestCode;
        this.fields = fields;
        // Each starting path becomes a FileItem with only its path set; images must not be null.
        for (String image : images) {
            FileItem media = new FileItem();
            media.setPath(image);
            selectedFiles.add(media);
        }
        adapter = new GridImageAdapter(activity, this);
        adapter.setMedias(selectedFiles);
    }

    public void attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAddPicClick() {
        // The keyboard is hidden first so it does not stay over the sheet.
        activity.hideSoftKeyBoard();
        for (EditText field : fields) {
            field.clearFocus();
        }
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_pic_selec, null);
        // Inflated without a parent, the view gets no width from layout params, so its minimum
        // width is set to the screen's width for the sheet to span it.
        view.setMinimumWidth(activity.getResources().getDisplayMetrics().widthPixels);
        view.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option closes the sheet before asking for permissions.
                pickDialog.dismiss();
                // The camera needs storage too; when either permission is refused, onDenied does
                // nothing and no picker opens.
                new PermissionHelper().requestPermissions(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), activity, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        FilePreviewLauncher.create(activity).openCamera(FileTypeChecker.ofImage()).forResult(cameraRequestCode);
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }
        });
        view.findViewById(R.id.tv_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.dismiss();
                new PermissionHelper().requestPermissions(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), activity, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // The album opens with the current photos preselected and a limit of nine,
                        // so its answer is the full new set.
                        FilePreviewLauncher.create(activity).openGallery(FileTypeChecker.ofImage())
                                .maxSelectNum(9).selectionMedia(selectedFiles).forResult(albumRequestCode);
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.dismiss();
            }
        });
        // BaseDialogStyle with bottom gravity makes the dialog sit at the screen's foot.
        pickDialog = new Dialog(activity, R.style.BaseDialogStyle);
        pickDialog.setContentView(view);
        pickDialog.getWindow().setGravity(Gravity.BOTTOM);
        pickDialog.show();
    }

    /** Empties the grid. */
    public void clear() {
        // Empties the shared list in place and tells the adapter, so the grid redraws empty.
        selectedFiles.clear();
        adapter.notifyDataSetChanged();
    }

    /** Closes the pick dialog if it is still showing. */
    public void release() {
        // A sheet never opened leaves pickDialog null, hence the check.
        if (pickDialog != null && pickDialog.isShowing()) {
            pickDialog.dismiss();
        }
    }
}
