/*
 * System message list that loads every SystemMsgInfo row from SystemMsgInfo.db, shows the rows
 * through SystemMsgAdapter scrolled to the newest entry, and marks them read.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.SystemMsgAdapter;
import com.ixvera.studyabroad.bean.SystemMsgInfo;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class SystemMsg extends BaseActivity {

    private ListView listView;
    private List<SystemMsgInfo> msgList;

    @Override
    protected void initView() {
        TextView centerTxt = getViewById(R.id.commontitle_tv_title);
        Button rightBtn = getViewById(R.id.commontitle_btn_right);
        rightBtn.setVisibility(View.GONE);
        centerTxt.setText("系统消息");

        listView = getViewById(R.id.lv_system_msg);
        DbUtils dbUtils = DbUtils.create(this, "SystemMsgInfo.db");
        try {
            // On a DbException the error is only printed, and msgList keeps the value it had
            // before.
            msgList = dbUtils.findAll(SystemMsgInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        listView.setAdapter(new SystemMsgAdapter(this, msgList));
        // Selects the last row so the list opens at its end.
        listView.setSelection(listView.getCount() - 1);
        // Opening this screen counts as reading all messages, so the stored unread count is reset
        // to 0.
        PreferenceUtils.setPrefInt(SystemMsg.this, "unReadCount", 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        initView();
    }

}
