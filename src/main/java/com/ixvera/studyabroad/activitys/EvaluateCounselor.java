/*
 * Lets the user rate and comment on an order; the order id comes from the "orderid" extra, read in
 * onCreate before initView. submitEvaluation refuses an empty comment with a toast. Otherwise it
 * posts the comment and the rating as multipart fields, with the token and order id in the query
 * string, and EvaluateCounselorCallback handles the response.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.ixvera.studyabroad.util.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.UnsupportedEncodingException;

/**
 * 评价课程
 *
 */
public class EvaluateCounselor extends BaseActivity implements View.OnClickListener {
    // 评分
    private RatingBar ratingBar;
    // 评论
    private EditText commentEdit;
    // 订单id
    private String orderId;

    /**
     * 提交评论
     */
    private void submitEvaluation() {
        String comment = commentEdit.getText().toString();
        if (StringUtils.isEmpty(comment)) {
            showToast("说点什么嘛，求你啦。。。");
        } else {
            MultipartEntity entity = new MultipartEntity();
            RequestParams params = new RequestParams();
            // The token is read from preferences, not from userInfo, and is null if none is
            // stored.
            String token = PreferenceUtils.getPrefString(this, "token", null);
            params.addQueryStringParameter("token", token);
            params.addQueryStringParameter("id", orderId);
            try {
                entity.addPart("evaluation", new StringBody(comment));
                // The float rating is sent as text, for example 3.5 becomes "3.5".
                entity.addPart("fraction", new StringBody(ratingBar.getRating() + ""));
                // If building a StringBody throws, no body entity is attached, but the request is
                // still sent below.
                params.setBodyEntity(entity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpMethod.POST, AppConfig.URL_ORDEREVALUATE, params,
                new EvaluateCounselorCallback(this));
        }
    }

    @Override
    protected void initView() {
        TextView titleView = getViewById(R.id.top_title_name);
        titleView.setText("评价课程");
        Button rightBtn = getViewById(R.id.top_title_right_button);
        rightBtn.setVisibility(View.GONE);

        // 头像
        ImageView headImg = getViewById(R.id.alias_head_img);

        // 评论
        ratingBar = getViewById(R.id.evaluation_rating);
        commentEdit = getViewById(R.id.comment_edit);

        // 提交评论
        View submit_btn = getViewById(R.id.submit_btn);

        submit_btn.setOnClickListener(this);
        // Shows the current user's icon, not the counselor's.
        imageLoader.displayImage(userInfo.getIcon(), headImg,options_head);
    }

    @Override
    public void onClick(View v) {
        // submit_btn is the only view registered with this listener, so every click submits.
        submitEvaluation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluatecounselor);
        // orderId is read before initView so it is available whenever submit is tapped.
        orderId = getIntent().getStringExtra("orderid");
        initView();
    }
}
