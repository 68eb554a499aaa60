/*
 * Activity for text chat with a single peer whose id comes from getKeFuHuanxinId after
 * loginHuanXin, both inherited from BaseActivity. initView, run from onCreate, fetches the
 * conversation and wraps its message list in MessageAdapter; onResume and onClick depend on both
 * being set. Messages appear only by refresh notifying the adapter over that same list object,
 * since no fresh list is ever fetched. While in the foreground, a high-priority receiver claims
 * new-message broadcasts from that peer.
 */
package com.ixvera.studyabroad.huanxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.activitys.BaseActivity;
import com.ixvera.studyabroad.util.StringUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.List;

/**
 * 在线客服：与客服环信账号的文字聊天
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Id of the peer; also tells the adapter which messages this user sent.
	 */
	private String toChatId;
	private EMConversation conversation;
	private ListView listView;
	private EditText messageEdit;
	private MessageAdapter adapter;

	/** 优先级高于 AppContext 的新消息接收者（4）：客服发来的消息在此显示，不再通知 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (toChatId.equals(intent.getStringExtra("from"))) {
				// Stops lower-priority receivers from also handling a message from this peer;
				// messages from anyone else pass through untouched.
				abortBroadcast();
				conversation.resetUnreadMsgCount();
				refresh();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		initView();
	}

	@Override
	protected void initView() {
		TextView title = (TextView) getViewById(R.id.tv_title);
		title.setText("在线客服");
		loginHuanXin();
		toChatId = getKeFuHuanxinId();
		conversation = EMChatManager.getInstance().getConversation(toChatId);

		listView = (ListView) getViewById(R.id.lv_chat);
		messageEdit = (EditText) getViewById(R.id.et_sendmessage);
		getViewById(R.id.btn_send).setOnClickListener(this);
		adapter = new MessageAdapter(conversation.getAllMessages());
		listView.setAdapter(adapter);
	}

	/** 在前台时会话全部已读，新消息直接显示 */
	@Override
	protected void onResume() {
		super.onResume();
		conversation.resetUnreadMsgCount();
		refresh();
		// Registered on each resume and removed in onPause, so the receiver is active only in the
		// foreground; priority 5 puts it ahead of receivers with lower priority for the same
		// action.
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		filter.setPriority(5);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onPause() {
		unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		String text = messageEdit.getText().toString();
		// Blank input, including whitespace only, sends nothing and leaves the field as is.
		if (StringUtils.isEmpty(text)) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setReceipt(toChatId);
		EMChatManager.getInstance().sendMessage(message);
		messageEdit.setText("");
		refresh();
	}

	private void refresh() {
		adapter.notifyDataSetChanged();
		// Scrolls to the last message so the newest one is visible.
		listView.setSelection(adapter.getCount() - 1);
	}

	/** 消息列表：自己发出的靠右，客服的靠左 */
	private class MessageAdapter extends BaseAdapter {
		private final List<EMMessage> messages;

		MessageAdapter(List<EMMessage> messages) {
			this.messages = messages;
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(ChatActivity.this, R.layout.item_chat_message, null);
			}
			TextView content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			EMMessage message = messages.get(position);
			// A message addressed to the peer counts as sent by this user; the item layout's root
			// must be a LinearLayout for the cast below.
			boolean mine = toChatId.equals(message.getTo());
			((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
			content.setBackgroundColor(mine ? 0xFFB5E61D : 0xFFFFFFFF);
			if (message.getType() == EMMessage.Type.IMAGE) {
				content.setText("[图片]");
			} else if (message.getType() == EMMessage.Type.VOICE) {
				content.setText("[语音]");
			} else {
				content.setText(SmileUtils.getSmiledText(ChatActivity.this, ((TextMessageBody) message.getBody()).getMessage()),
						TextView.BufferType.SPANNABLE);
			}
			return convertView;
		}
	}
}
