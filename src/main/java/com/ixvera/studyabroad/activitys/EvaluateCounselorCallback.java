/*
 * Handles the reply to a counselor evaluation sent from EvaluateCounselor: a loading dialog is
 * shown on start and closed on each outcome, and a successful reply thanks the user, sets a result
 * and closes the screen.
 */
package com.ixvera.studyabroad.activitys;

import com.ixvera.studyabroad.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价导师回调类
 *
 */
class EvaluateCounselorCallback extends RequestCallBack<String> {
    /**
     * Receives every dialog, toast, result and finish call.
     */
    final EvaluateCounselor evaluateCounselor;

    EvaluateCounselorCallback(EvaluateCounselor evaluateCounselor) {
        this.evaluateCounselor = evaluateCounselor;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        evaluateCounselor.closeLoadingDialog();
        evaluateCounselor.showToast(R.string.net_error);
        LogUtils.d(msg);
    }

    @Override
    public void onStart() {
        super.onStart();
        evaluateCounselor.showLoadingDialog(false);
    }

    /**
     * The dialog is closed before parsing. A malformed body is shown as a network failure and leaves
     * the screen open.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.d(responseInfo.result);
        evaluateCounselor.closeLoadingDialog();
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            if (json.getString("success").equals("true")) {
                evaluateCounselor.showLongToast("评价成功,您的人品值+1");
                // The screen that opened this one gets result code 200 when it finishes; a
                // rejected evaluation sets no result and the screen stays open.
                evaluateCounselor.setResult(200);
                evaluateCounselor.finish();
            } else {
                // The server's own message is shown as it is.
                evaluateCounselor.showToast(json.getString("messages"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(null, e.getMessage());
        }
    }
}
