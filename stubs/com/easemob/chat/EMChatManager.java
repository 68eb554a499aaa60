/* Stand-in for the Easemob chat SDK: no chat server here; keeps conversations in memory. */
package com.easemob.chat;

import android.content.Intent;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager INSTANCE = new EMChatManager();
	private final EMChatOptions options = new EMChatOptions();
	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
	private boolean connected;
	String user;

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	public String getNewMessageBroadcastAction() {
		return "com.easemob.chat.NEW_MESSAGE";
	}

	public String getIncomingVoiceCallBroadcastAction() {
		return "com.easemob.chat.INCOMING_VOICE_CALL";
	}

	/**
	 * The password is ignored and onSuccess runs at once on the caller's thread, while Easemob
	 * checks the login with its server and can report onError.
	 */
	public synchronized void login(String userName, String password, EMCallBack callback) {
		user = userName;
		connected = true;
		callback.onSuccess();
	}

	public synchronized void logout() {
		connected = false;
		user = null;
		conversations.clear();
	}

	public synchronized boolean isConnected() {
		return connected;
	}

	/**
	 * Empty here, so nothing is restored, whereas Easemob loads the stored conversations from its
	 * local database.
	 */
	public void loadAllConversations() {
	}

	public synchronized EMConversation getConversation(String userName) {
		EMConversation c = conversations.get(userName);
		if (c == null)
			conversations.put(userName, c = new EMConversation());
		return c;
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMConversation c : conversations.values())
			for (EMMessage m : c.getAllMessages())
				if (m.getMsgId().equals(msgId))
					return m;
		return null;
	}

	public void sendMessage(EMMessage message) {
		getConversation(message.getTo()).addMessage(message);
	}

	public void sendMessage(EMMessage message, EMCallBack callback) {
		sendMessage(message);
		if (isConnected())
			callback.onSuccess();
		else
			callback.onError(-1, "not logged in");
	}

	/* For tests: a message from another user arrives, unread, and the new-message broadcast goes out. */
	public void receiveMessage(EMMessage message) {
		getConversation(message.getFrom()).addMessage(message);
		EMChat.getInstance().context.sendOrderedBroadcast(new Intent(getNewMessageBroadcastAction())
				.putExtra("msgid", message.getMsgId()).putExtra("from", message.getFrom()), null);
	}
}
