package com.ixvera.studyabroad.activitys;

import android.content.DialogInterface;

/**
 * 选择对话框点击事件
 *
 */
class ChoiceDialogClickListener implements
        DialogInterface.OnClickListener {

    private final boolean isHead;
    final EditInformation editInformation;

    ChoiceDialogClickListener(EditInformation editInformation, boolean isHead) {
        this.editInformation = editInformation;
        this.isHead = isHead;
    }

    /**
     * Item 0 picks from the album and item 1 from the camera; any other index does nothing. isHead
     * is passed unchanged to either method.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            editInformation.pickImageFromGallery(isHead);
        } else if (which == 1) {
            editInformation.captureImageFromCamera(isHead);
        }
    }

}
