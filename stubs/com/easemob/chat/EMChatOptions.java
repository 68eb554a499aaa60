/* Stand-in for the Easemob chat SDK's options: no chat server here, so they act on nothing. */
package com.easemob.chat;

public class EMChatOptions {
	public void setAcceptInvitationAlways(boolean b) {}
	public void setUseRoster(boolean b) {}
	public void setNotifyBySoundAndVibrate(boolean b) {}
	public void setNoticeBySound(boolean b) {}
	public void setNoticedByVibrate(boolean b) {}
	public void setUseSpeaker(boolean b) {}
	public void setRequireAck(boolean b) {}
	public void setRequireDeliveryAck(boolean b) {}
	public void setOnNotificationClickListener(OnNotificationClickListener l) {}
	public void setNotifyText(OnMessageNotifyListener l) {}
}
