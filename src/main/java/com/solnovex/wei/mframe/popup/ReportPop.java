/*
 * Shows a full-screen report popup that lists seven fixed reasons in a grid and posts the chosen
 * reason to the server. initPoputWindow builds the reason list, gives it to ReportBaseAdapter and
 * wires the confirm and close controls. Confirm calls report, which checks connectivity, shows a
 * loading indicator and calls the inherited getData with request code 1000. handleMsg matches that
 * code, closes the indicator and dismisses the popup whether the status is success or not. report
 * and handleMsg both use mPopupWindow, so initPoputWindow must run first.
 */
package com.solnovex.wei.mframe.popup;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.ReportBaseAdapter;
import com.solnovex.wei.mframe.base.BaseRequestResponse;
import com.solnovex.wei.mframe.bean.ReportBean;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报弹窗
 */
public class ReportPop extends BaseRequestResponse{
    private Context mContext;
    private PopupWindow mPopupWindow;
    private Intent intent;
    private String objectId;
    private String beReportUserId;
    private String beReportUserName;
    private String beReportContent;
    private GridView reportGridView;
    private RelativeLayout closeRl,cancelRl,affirmRl;
    private Button affirmBtn;
    private EditText nicknameEdit,feedbackEdit;
    private List<ReportBean> mDatas;
    private ReportBaseAdapter mReportBaseAdater;

    public ReportPop(Context mContext, Intent intent){
        this.mContext = mContext;
        this.intent = intent;
    }

    /**
     * These values become the body of the report request. The (Context, Intent) constructor leaves
     * all four of them null.
     */
    public ReportPop(Context mContext,String objectId, String beReportUserId,
                     String beReportUserName, String beReportContent){
        this.mContext = mContext;
        this.objectId = objectId;
        this.beReportUserId = beReportUserId;
        this.beReportUserName = beReportUserName;
        this.beReportContent = beReportContent;
    }

    /**
     * Builds the form body from the constructor's fields plus reason, and always sends objectType
     * as "1". With no network, nothing is sent and only a short message is shown.
     */
    private void report(String reason){
        if (NetworkUtil.isNetwork(mContext)){
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("objectId",objectId);
            params.addBodyParameter("objectType","1");
            params.addBodyParameter("beReportUserId",beReportUserId);
            params.addBodyParameter("beReportUserName",beReportUserName);
            params.addBodyParameter("beReportContent",beReportContent);
            params.addBodyParameter("content",reason);
            // 1000 is the value that handleMsg matches in msg.what to recognise this reply.
            getData(mContext,
                    1000,
                    "http://api.videoapp.example/Comment/reportComment", params,
                    HttpRequest.HttpMethod.POST);
        }else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // The response body is read from the message's Bundle under the key "json".
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:
                LoadingDialog.closeLoading();
                MDebug.debug("举报--json--" + json);
                // A status of 1 counts as success. Any other status shows the server's error text.
                // Both branches dismiss the popup, so reporting again requires opening it again.
                if (JsonUtils.getStatus(json) == 1){
                    mPopupWindow.dismiss();
                    MToast.makeLongText("已举报");
                }else {
                    mPopupWindow.dismiss();
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }
    }

    public void initPoputWindow(View parent){
        LayoutInflater mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pView = mLayoutInflater.inflate(R.layout.report_pop_layout, null, false);
        mPopupWindow = new PopupWindow(pView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A new list is built on each call, so checked states never carry over from one showing to
        // the next.
        mDatas = new ArrayList<ReportBean>();
        reportGridView = (GridView) pView.findViewById(R.id.reportGridView);
        closeRl = (RelativeLayout) pView.findViewById(R.id.closeRl);
        affirmBtn = (Button) pView.findViewById(R.id.affirmBtn);
        feedbackEdit = (EditText) pView.findViewById(R.id.feedbackEdit);

        ReportBean adBean = new ReportBean();
        adBean.setChecked(false);
        adBean.setMsg("广告");
        ReportBean linkBean = new ReportBean();
        linkBean.setChecked(false);
        linkBean.setMsg("引站");
        ReportBean brushBean = new ReportBean();
        brushBean.setChecked(false);
        brushBean.setMsg("刷屏");
        ReportBean politicsBean = new ReportBean();
        politicsBean.setChecked(false);
        politicsBean.setMsg("政治");
        ReportBean unrelatedBean = new ReportBean();
        unrelatedBean.setChecked(false);
        unrelatedBean.setMsg("视频不相关");
        ReportBean attackBean = new ReportBean();
        attackBean.setChecked(false);
        attackBean.setMsg("人身攻击");
        ReportBean otherBean = new ReportBean();
        otherBean.setChecked(false);
        otherBean.setMsg("其他");
        mDatas.add(adBean);
        mDatas.add(linkBean);
        mDatas.add(brushBean);
        mDatas.add(politicsBean);
        mDatas.add(unrelatedBean);
        mDatas.add(attackBean);
        // Order matters here. The confirm handler reads index 6, which is the last entry added
        // ("其他"), as the free-text option. Inserting or reordering entries shifts that index.
        mDatas.add(otherBean);


        mReportBaseAdater = new ReportBaseAdapter(mContext,mDatas);
        reportGridView.setAdapter(mReportBaseAdater);

        affirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the free-text option is checked, the reason comes from feedbackEdit and
                // must not be empty. Any other checked entries are ignored in that case.
                if (mReportBaseAdater.getDataList().get(6).isChecked()){
                    String reason = feedbackEdit.getText().toString();
                    if (reason == null || reason.equals("")){
                        MToast.makeShortText("请填写举报理由");
                    }else {
                        report(reason);
                    }
                }else {
                    // Otherwise each checked entry triggers its own report call, so two checked
                    // entries send two requests. With nothing checked, nothing is sent and no
                    // message appears.
                    for (int i=0;i<mReportBaseAdater.getDataList().size();i++){
                        if (mReportBaseAdater.getDataList().get(i).isChecked()){
                            String reason = mReportBaseAdater.getDataList().get(i).getMsg();
                            report(reason);
                        }
                    }
                }
            }
        });

        closeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
