/*
 * Opens another SchoolDetail for the SchoolInfo captured at construction and passes it as the
 * SCHOOLINFO extra.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.view.View;

import com.ixvera.studyabroad.bean.SchoolInfo;

class SchoolInfoClickListener implements View.OnClickListener {
    final SchoolDetail detail;
    private SchoolInfo info;

    public SchoolInfoClickListener(SchoolDetail detail, SchoolInfo info) {
        this.detail = detail;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(detail, SchoolDetail.class);
        // The value goes in through putExtra, so SchoolInfo must be Serializable or Parcelable to
        // match an overload.
        intent.putExtra("SCHOOLINFO", info);
        detail.startActivity(intent);
    }
}
