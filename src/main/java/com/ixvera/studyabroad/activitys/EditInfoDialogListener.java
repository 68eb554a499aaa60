package com.ixvera.studyabroad.activitys;

import android.content.DialogInterface;

class EditInfoDialogListener implements DialogInterface.OnClickListener {

	final EditInfo editInfo;
	private final boolean flag;

	EditInfoDialogListener(EditInfo editInfo, boolean flag) {
		this.editInfo = editInfo;
		this.flag = flag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 calls pickImage and item 1 calls takePhoto. Other indexes do nothing, and flag is
		// passed through unchanged.
		if (which == 0) {
			editInfo.pickImage(flag);
		} else if (which == 1) {
			editInfo.takePhoto(flag);
		}
	}
}
