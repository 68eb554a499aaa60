package com.ixvera.studyabroad.activitys;

import android.content.DialogInterface;

class EditInfoDialogListener implements DialogInterface.OnClickListener {

	final EditInfo editInfo;
	private final boolean isHead;

	EditInfoDialogListener(EditInfo editInfo, boolean isHead) {
		this.editInfo = editInfo;
		this.isHead = isHead;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 calls pickImage and item 1 calls takePhoto. Other indexes do nothing, and isHead is
		// passed through unchanged.
		if (which == 0) {
			editInfo.pickImage(isHead);
		} else if (which == 1) {
			editInfo.takePhoto(isHead);
		}
	}
}
