/*
 * Shows two message entries: the latest system notice, read from a local xUtils database, and the
 * latest customer-service chat message from the EaseMob conversation. initView loads the system
 * notice once and fetches the conversation. The conversation is kept in a field so onResume can
 * refresh the chat preview, its time and both unread badges each time the screen returns. Tapping
 * an entry opens SystemMsg or ChatActivity.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.SystemMsgInfo;
import com.ixvera.studyabroad.huanxin.ChatActivity;
import com.ixvera.studyabroad.huanxin.SmileUtils;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.ixvera.studyabroad.util.StringUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 我的消息
 * 
 */
public class MyMessages extends BaseActivity implements View.OnClickListener {
	
	private TextView lastTimeText;
	private TextView unreadCountText;
	private EMConversation conversation;
	/**
	 * 系统消息
	 */
	private TextView systemMsgText;
	private TextView systemTimeText;
	private TextView unreadBadge;
	private TextView lastMsgText;

	@Override
	protected void initView() {
		TextView title = getViewById(R.id.id_top_title);
		Button action = getViewById(R.id.button_top_right);
		title.setText("我的消息");
		action.setVisibility(View.GONE);
		systemMsgText = getViewById(R.id.system_msg_text);
		systemTimeText = getViewById(R.id.system_time_text);

		lastMsgText = getViewById(R.id.kefu_last_msg);
		lastTimeText = getViewById(R.id.last_time_text);

		unreadBadge = getViewById(R.id.unread_badge);
		unreadCountText = getViewById(R.id.unread_count_text);
		
		getViewById(R.id.system_msg_layout).setOnClickListener(this);
		getViewById(R.id.kefu_msg_layout).setOnClickListener(this);
		
		// Opens the local SystemMsgInfo.db database through xUtils and reads every stored system
		// message.
		DbUtils db = DbUtils.create(this,"SystemMsgInfo.db");
		List<SystemMsgInfo> systemMsg = null;
		try {
			systemMsg = db.findAll(SystemMsgInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (systemMsg != null && systemMsg.size() != 0) {	
			// The last element of findAll's result is shown as the latest notice, with its time
			// formatted by friendly_time.
			SystemMsgInfo lastSysMsg = systemMsg.get(systemMsg.size() - 1);
			systemMsgText.setText(lastSysMsg.getText());
			systemTimeText.setText(StringUtils.friendly_time(lastSysMsg.getTime()));
		}else {
			systemTimeText.setVisibility(View.GONE);
			systemMsgText.setText("暂无消息");
			// With no notices the badge is hidden here. onResume, which runs after onCreate, then
			// sets the badge again from the stored unread count.
			unreadBadge.setVisibility(View.GONE);
		}
		
		// The conversation is looked up by the customer-service Huanxin id and kept for onResume.
		conversation = EMChatManager.getInstance().getConversation(getKeFuHuanxinId());
		// This is the initial empty state when the chat has no messages. onResume repeats the same
		// check every time it runs.
		if(conversation.getLastMessage() == null) {
			lastMsgText.setText("暂无消息");
			unreadCountText.setVisibility(View.GONE);
			lastTimeText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.system_msg_layout:{
			openActivity(SystemMsg.class);
		}
			break;
		case R.id.kefu_msg_layout:{
			openActivity(ChatActivity.class);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_messages);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The system badge count comes from the unReadCount preference, with 0 when it is absent.
		// Any value above zero shows the number, for example 3 shows "3".
		int unReadCount = PreferenceUtils.getPrefInt(this, "unReadCount", 0);
		if (unReadCount > 0) {	
			unreadBadge.setVisibility(View.VISIBLE);
			unreadBadge.setText(unReadCount + "");
		}else {
			unreadBadge.setVisibility(View.GONE);
		}
		EMMessage lastMsg = conversation.getLastMessage();
		if (lastMsg != null) {	
			// Images and voice messages show a placeholder label, and text messages show their
			// body with smileys turned into spans. Any other type keeps the previous preview text,
			// but the time is still updated.
			if (lastMsg.getType() == EMMessage.Type.IMAGE) {
				lastMsgText.setText("[图片]");
			}else if (lastMsg.getType() == EMMessage.Type.VOICE){
				lastMsgText.setText("[语音]");
			}else if (lastMsg.getType() == EMMessage.Type.TXT) {
				Spannable span = SmileUtils.getSmiledText(this, ((TextMessageBody) lastMsg.getBody()).getMessage());
				lastMsgText.setText(span, TextView.BufferType.SPANNABLE);
			}
			lastTimeText.setText(StringUtils.friendly_time((lastMsg.getMsgTime())));
			lastTimeText.setVisibility(View.VISIBLE);
		}else {
			lastMsgText.setText("暂无消息");
			unreadCountText.setVisibility(View.GONE);
			lastTimeText.setVisibility(View.GONE);
		}
		// The chat badge follows the conversation's own unread count and is shown only when that
		// count is above zero.
		if(conversation.getUnreadMsgCount() > 0) {
			unreadCountText.setText(String.valueOf(conversation.getUnreadMsgCount()));
			unreadCountText.setVisibility(View.VISIBLE);
		}else {
			unreadCountText.setVisibility(View.GONE);
		}
	}
}
