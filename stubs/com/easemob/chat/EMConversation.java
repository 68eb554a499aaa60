/* Stand-in for the Easemob chat SDK: no chat server here; keeps conversations in memory. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	void addMessage(EMMessage m) {
		messages.add(m);
	}

	public EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public int getUnreadMsgCount() {
		int n = 0;
		for (EMMessage m : messages)
			if (m.unread)
				n++;
		return n;
	}

	public void resetUnreadMsgCount() {
		for (EMMessage m : messages)
			m.unread = false;
	}
}
