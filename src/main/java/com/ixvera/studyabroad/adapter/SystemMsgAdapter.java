/*
 * Lists system messages, each row showing the message time passed through
 * StringUtils.friendly_time and the message text; a null list shows nothing.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.SystemMsgInfo;
import com.ixvera.studyabroad.util.StringUtils;

import java.util.List;

public class SystemMsgAdapter extends MyBaseAdapter {
	private List<SystemMsgInfo> messages;
	private Context context;

	public SystemMsgAdapter(Context context, List<SystemMsgInfo> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Only a null convertView is inflated; recycled rows keep their cached children in
			// ViewHolder and get every field rewritten below.
			convertView = View.inflate(context, R.layout.system_msg_item, null);
		}
		TextView tv_date = ViewHolder.get(convertView, R.id.tv_systemmsg_date);
		TextView tv_msg = ViewHolder.get(convertView, R.id.tv_systemmsg_content);
		SystemMsgInfo message = messages.get(position);
		// Both fields are set on every bind, so no recycled row keeps a previous message.
		tv_date.setText(StringUtils.friendly_time(message.getTime()));
		tv_msg.setText(message.getText());
		return convertView;
	}
}
