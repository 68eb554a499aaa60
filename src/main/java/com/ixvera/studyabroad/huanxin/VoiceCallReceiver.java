/*
 * Reads the caller from the from extra and shows it in a short toast; the call itself is neither
 * answered nor declined here.
 */
package com.ixvera.studyabroad.huanxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 语音来电：应用没有通话界面，提示用户有来电
 */
public class VoiceCallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(context, intent.getStringExtra("from") + "发来语音通话，请使用文字咨询", Toast.LENGTH_SHORT).show();
	}
}
