/*
 * Handles a pick in the degree dialog: it marks the row in the adapter, copies the matching label
 * into EditInfo's degreeText and closes the dialog.
 */
package com.ixvera.studyabroad.activitys;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.ixvera.studyabroad.adapter.DegreeSelectAdapter;

class DegreeItemClickListener implements AdapterView.OnItemClickListener {

	final EditInfo editInfo;
	private final DegreeSelectAdapter adapter;
	private final Dialog dialog;

	DegreeItemClickListener(EditInfo editInfo, DegreeSelectAdapter adapter, Dialog dialog) {
		this.editInfo = editInfo;
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.select(position);
		// The list position indexes degreeLabels directly, so the adapter rows must follow the
		// same order as that array.
		editInfo.degreeText.setText(editInfo.degreeLabels[position]);
		dialog.dismiss();
	}
}
