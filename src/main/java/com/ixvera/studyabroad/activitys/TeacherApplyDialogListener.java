package com.ixvera.studyabroad.activitys;

import android.content.DialogInterface;

/**
 * Dialog item 0 picks an existing image and item 1 takes a photo. Any other index does nothing,
 * and flag is passed through unchanged.
 */
class TeacherApplyDialogListener implements DialogInterface.OnClickListener {
    final TeacherApplyIdConfirm confirm;
    private final boolean flag;

    TeacherApplyDialogListener(TeacherApplyIdConfirm confirm, boolean flag) {
        this.confirm = confirm;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            confirm.pickImage(flag);
        } else if (which == 1) {
            confirm.takePhoto(flag);
        }
    }
}
