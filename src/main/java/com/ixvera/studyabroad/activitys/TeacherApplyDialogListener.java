package com.ixvera.studyabroad.activitys;

import android.content.DialogInterface;

/**
 * Dialog item 0 picks an existing image and item 1 takes a photo. Any other index does nothing,
 * and crop is passed through unchanged.
 */
class TeacherApplyDialogListener implements DialogInterface.OnClickListener {
    final TeacherApplyIdConfirm confirm;
    private final boolean crop;

    TeacherApplyDialogListener(TeacherApplyIdConfirm confirm, boolean crop) {
        this.confirm = confirm;
        this.crop = crop;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            confirm.pickImage(crop);
        } else if (which == 1) {
            confirm.takePhoto(crop);
        }
    }
}
