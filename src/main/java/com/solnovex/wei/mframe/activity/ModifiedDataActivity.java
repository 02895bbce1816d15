/*
 * Lets the signed-in user edit their profile (avatar, nickname, sex, birthday and signature) and
 * send the result to the server. The screen is filled from the stored user JSON. Edits happen in
 * place through popups, a date picker and a signature screen, and saving posts the displayed
 * values with request code 1000. A new avatar goes through pick, crop, fetching upload settings
 * (request 1001) and then an asynchronous object-storage upload, whose outcome sets
 * isUploadSucceed through mHandler. Leaving by the back key or the back row compares the screen
 * with the stored profile, then either closes or shows a save prompt whose choice arrives as a
 * broadcast handled by MReceiver.
 */
package com.solnovex.wei.mframe.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.bean.UserInfoBean;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.https.XUtilsImageLoader;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.popup.NicknameEditPop;
import com.solnovex.wei.mframe.popup.SavePop;
import com.solnovex.wei.mframe.popup.SexSelectPop;
import com.solnovex.wei.mframe.utils.DateFormatterTool;
import com.solnovex.wei.mframe.utils.FileUtils;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.view.RoundCornerImageView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**修改用户信息界面
 */
public class ModifiedDataActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, PermissionListener {
    /**
     * Set in initView to this activity and used as the context for toasts, popups, loaders and the
     * network check.
     */
    private Context mContext;
    private RelativeLayout headPortraitRL,backRl,nicknameRl,sexRl,birthdayRl,signatureRl,saveRl;
    private RoundCornerImageView userHeadImg;
    private TextView textView2,nicknameTxt,sexTxt,birthdayTxt,textView,signatureTxt;
    /**
     * Snapshots of the displayed text, re-read from the views right before each comparison or save
     * instead of being kept in step with edits.
     */
    private String nicknameStr,sexStr,birthdayStr,signStr;
    /**
     * Stays empty until startPhotoZoom picks a cache file for the cropped image. A non-empty value
     * means a crop was started, and the same path is the local file the upload reads.
     */
    private String userHeadPath="";
    private File tempFile;
    private MReceiver mReceiver;
    /**
     * Replaced with a new client on every upload in setUploadImg.
     */
    public OSS oss;
    /**
     * Upload settings returned by request 1001, from which the code reads domain, dir, bucket,
     * endpoint, accesskeyid, accesskeysecret and securitytoken; it stays null until that request
     * succeeds.
     */
    private JSONObject keyJSONObject;
    /**
     * Only mHandler sets this true, on UPLOAD_SUCCEED. It is cleared when a new upload starts,
     * when an upload fails and after a successful save, so saveData sends the new avatar address
     * only for a finished upload.
     */
    private boolean isUploadSucceed = false;//  图片是否上传成功
    /**
     * imgName is the object key of the latest upload (dir plus a generated file name); imgStrUrl
     * is the avatar address sent when saving.
     */
    private String imgStrUrl,imgName;
    /**
     * What codes posted to mHandler from the upload callbacks.
     */
    private static final int UPLOAD_SUCCEED = 0x2001;
    private static final int UPLOAD_FAILURE = 0x2002;

    /**
     * Request code that AndPermission reports back in onSucceed and onFailed for the storage
     * permission.
     */
    private static final int REQUEST_CODE_PERMISSION_OTHER = 101;
    /**
     * 设置回调。
     */
    private static final int REQUEST_CODE_SETTING = 300;
    /**
     * Shown when the permission library asks for a rationale. The dialog is dismissed in both
     * cases, then resume continues the request and cancel stops it.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        // 这里的对话框可以自定义，只要调用rationale.resume()就可以继续申请。
        AlertDialog.build(ModifiedDataActivity.this)
                .setTitle(R.string.title_dialog)
                .setMessage(R.string.message_permission_rationale)
                .setPositiveButton(R.string.btn_dialog_yes_permission, (dialog, which) -> {
                    dialog.cancel();
                    rationale.resume();
                })
                .setNegativeButton(R.string.btn_dialog_no_permission, (dialog, which) -> {
                    dialog.cancel();
                    rationale.cancel();

                }).show();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modified_data);
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it when the
        // keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Order matters: initData and setListener use the views that initView looks up, so running
        // them first would hit null fields.
        initView();
        initData();
        setListener();
    }
    @Override
    public void initView() {
        mContext = this;

        backRl=(RelativeLayout)findViewById(R.id.backRl);
        saveRl=(RelativeLayout)findViewById(R.id.saveRl);
        userHeadImg=(RoundCornerImageView)findViewById(R.id.userHeadImg);
        headPortraitRL=(RelativeLayout)findViewById(R.id.headPortraitRL);
        textView2=(TextView)findViewById(R.id.textView2);

        nicknameTxt=(TextView)findViewById(R.id.nicknameTxt);
        nicknameRl=(RelativeLayout)findViewById(R.id.nicknameRl);
        sexTxt=(TextView)findViewById(R.id.sexTxt);
        sexRl=(RelativeLayout)findViewById(R.id.sexRl);
        birthdayTxt=(TextView)findViewById(R.id.birthdayTxt);
        birthdayRl=(RelativeLayout)findViewById(R.id.birthdayRl);
        textView=(TextView)findViewById(R.id.textView);
        signatureTxt=(TextView)findViewById(R.id.signatureTxt);
        signatureRl=(RelativeLayout)findViewById(R.id.signatureRl);
    }

    @Override
    public void initData() {

        registerMReceiver();

        // The stored profile is a JSON string parsed into UserInfoBean. backAction and saveData
        // repeat the same parse, so each reads the latest stored value.
        UserInfoBean userInfoBean=new Gson().fromJson(UserState.getUserInfo(),UserInfoBean.class);
        MDebug.debug(mContext,"initView---"+userInfoBean.toString());
        XUtilsImageLoader xImage=null;
        xImage = XUtilsImageLoader.getInstance(mContext);
        xImage.display(userHeadImg,userInfoBean.getImg());
        nicknameTxt.setText(userInfoBean.getNickname());
        // Sex is stored as "0" for 男 and "1" for 女; any other value leaves the text view as the
        // layout set it.
        if(userInfoBean.getSex().equals("0")){
            sexTxt.setText("男");
        }
        else if(userInfoBean.getSex().equals("1")){
            sexTxt.setText("女");
        }

        // An empty stored birthday leaves the field untouched; otherwise DateFormatterTool turns
        // the stored value into display text.
        if(!userInfoBean.getBirthday().equals("")){
            birthdayTxt.setText(DateFormatterTool.dateToString(userInfoBean.getBirthday()));
        }
        signatureTxt.setText(userInfoBean.getSign());

    }
    /**注册保存/放弃修改的广播接收器
     */
    private void registerMReceiver() {
        // Registered here and unregistered in onDestroy. The pair must stay together, since
        // Android throws when unregistering a receiver that was never registered.
        mReceiver = new MReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only this action reaches MReceiver, whose "action" extra then picks save or discard.
        intentFilter.addAction("packageName.save_action");
        registerReceiver(mReceiver, intentFilter);
    }
    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        headPortraitRL.setOnClickListener(this);
        nicknameRl.setOnClickListener(this);
        birthdayRl.setOnClickListener(this);
        signatureRl.setOnClickListener(this);
        sexRl.setOnClickListener(this);
        saveRl.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Every row click lands here because setListener registers this activity for all seven
        // rows.
        switch (v.getId()){
            case R.id.backRl:
                backAction();
                break;
            case R.id.saveRl:
                // The nickname is the only required field; an empty one shows a toast and returns
                // before any request is made.
                nicknameStr=nicknameTxt.getText().toString();
                if(nicknameStr==null||nicknameStr.equals("")){
                    MToast.makeShortText("请输入昵称");
                    return;
                }
                saveData();
                break;
            case R.id.headPortraitRL:
                // The storage permission is requested first. Only on grant does the gallery picker
                // open with request code 1, so the crop and upload chain cannot start without it.
                Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setDeniedMessage("你拒绝了我们的权限申请，真是不能愉快的玩耍了！")
                        .setDeniedCloseBtn("算了")
                        .setDeniedSettingBtn("去设置")
                        .setRationalMessage("把头像存你手机啦! 赶快把读写存储权限给我.")
                        .setRationalBtn("好")
                        .build(), new AcpListener() {
                    @Override
                    public void onDenied(List<String> permissions) {
                        MToast.makeLongText("获取SD卡权限被拒绝");
                    }

                    @Override
                    public void onGranted() {
                        MToast.makeLongText("获取SD卡权限成功");
                        Intent intent = new Intent(
                                Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(intent, 1);

                    }
                });
                break;
            case R.id.nicknameRl:
                nicknameStr=nicknameTxt.getText().toString();
                // The popup gets the row as its anchor and the text view to write the edited
                // nickname into.
                new NicknameEditPop(mContext).initPoputWindow(nicknameRl,nicknameTxt,nicknameStr);
                break;
            case R.id.sexRl:
                new SexSelectPop(mContext).initPoputWindow(sexRl,sexTxt);
                break;
            case R.id.birthdayRl:
                // The picker opens at today's date, and the chosen date comes back through
                // onDateSet.
                Calendar now = Calendar.getInstance();
                com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePickerDialog =
                        com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(this, now.get(Calendar.YEAR),
                                now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setAccentColor(getResources().getColor(R.color.default_button));
                datePickerDialog.setThemeDark(true);
                datePickerDialog.setOkColor(getResources().getColor(R.color.default_button));
                datePickerDialog.setCancelColor(getResources().getColor(R.color.default_button));
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                break;
            case R.id.signatureRl:
                // The current signature is passed in, and the edited text returns in
                // onActivityResult under request code 4 as the "signatureStr" extra.
                Intent intent=new Intent(mContext, SignatureActivity.class);
                intent.putExtra("signature",signatureTxt.getText().toString());
                startActivityForResult(intent, 4);
                break;

        }
    }
    /**返回按键执行的方法
     */
    private void backAction() {

        // Reads every field fresh from the views, so edits made through popups and the picker are
        // included.
        nicknameStr=nicknameTxt.getText().toString();
        birthdayStr=birthdayTxt.getText().toString();
        sexStr=sexTxt.getText().toString();
        signStr=signatureTxt.getText().toString();
        UserInfoBean person=new Gson().fromJson(UserState.getUserInfo(), UserInfoBean.class);

        // Maps the displayed sex back to its stored code. If neither label is shown, it stays
        // empty and matches only an empty stored sex.
        String sexStr1="";
        if(sexStr.equals("男")){
            sexStr1="0";
        }
        else if(sexStr.equals("女")){
            sexStr1="1";
        }
        MDebug.debug(mContext,"saveData_保存用户信息--changeDate22-:"+ DateFormatterTool.changeDate22(birthdayStr));
        MDebug.debug(mContext,"saveData_保存用户信息--person-:"+ DateFormatterTool.dateToString(person.getBirthday()));
        // Closes only when nothing differs: the same nickname, no finished avatar upload, the same
        // birthday after both sides pass through DateFormatterTool, the same sex code and the same
        // signature. For example, a changed signature alone is enough to show the save prompt.
        if(nicknameStr.equals(person.getNickname())
                &&isUploadSucceed==false
                &&DateFormatterTool.changeDate22(birthdayStr).equals(DateFormatterTool.dateToString(person.getBirthday()))
                && sexStr1.equals(person.getSex())
                &&signStr.equals(person.getSign())
                ){
            finish();
        }
        else{
            // The prompt does not save by itself; the choice comes back through MReceiver, which
            // calls saveData or finish.
            new SavePop(mContext).initPoputWindow(saveRl);
        }
    }
    /**执行修改个人信息的方法
     */
    private void saveData() {

        // Without a network only a toast is shown and nothing is sent. The loading dialog opens
        // only on the request path, and handleMsg closes it.
        if(NetworkUtil.isNetwork(mContext)){
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            UserInfoBean person=new Gson().fromJson(UserState.getUserInfo(), UserInfoBean.class);
            MDebug.debug(mContext,"saveData_保存用户信息---:"+ person.toString());
            nicknameStr=nicknameTxt.getText().toString();

            // Defaults to the stored avatar address, so the server keeps the current image unless
            // a new upload has finished.
            imgStrUrl=person.getImg();
            if(!userHeadPath.equals("") && userHeadPath != null){
                if(keyJSONObject!=null){
                    try {
                        // The new address is used only when an object key exists and the upload
                        // succeeded. A crop that was started but never uploaded falls back to the
                        // stored image.
                        if(imgName!=null&&!imgName.equals("")&&isUploadSucceed){
                            // Builds domain, slash and object key after turning escaped slashes
                            // back into plain ones; for domain "d" and key "avatar/x.jpg" the
                            // result is "d/avatar/x.jpg".
                            imgStrUrl=keyJSONObject.get("domain").toString().replace("\\/","/")+ "/"+imgName;
                        }else{
                            imgStrUrl=person.getImg();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            else{
                imgStrUrl=person.getImg();
            }

            birthdayStr=birthdayTxt.getText().toString();
            sexStr=sexTxt.getText().toString();
            signStr=signatureTxt.getText().toString();

            params.addBodyParameter("img", imgStrUrl);
            params.addBodyParameter("nickname", nicknameStr);
            // The displayed birthday text, in the form onDateSet writes, is converted by
            // DateFormatterTool before sending.
            params.addBodyParameter("birthday", DateFormatterTool.changeDate(birthdayStr));

            // Sends "0" or "1" based on the displayed label; if neither label is shown, no sex
            // parameter is added at all.
            if(sexStr.equals("男")){
                params.addBodyParameter("sex", "0");
            }
            else if(sexStr.equals("女")){
                params.addBodyParameter("sex", "1");
            }

            params.addBodyParameter("sign", signStr);
            // The user id from the stored profile goes into the path, and the response comes back
            // to handleMsg under code 1000.
            getData(1000, "http://api.example/User/updateUser/userId/"+ person.getId(), params, HttpRequest.HttpMethod.POST);
        }else{
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void handleMsg(Message message) {
        // Responses from getData arrive with the body under the "json" key and with what set to
        // the code that was passed to getData.
        String jsonString = message.getData().getString("json");
        switch (message.what){
            case 1000://更新用户信息
                LoadingDialog.closeLoading();
                // A status of 1 from JsonUtils.getStatus means success. Anything else shows the
                // server's error text and leaves the screen open for another try.
                if (JsonUtils.getStatus(jsonString) == 1) {//成功
                    MToast.makeLongText("保存成功");
                    // Cleared so the old upload is no longer counted as an unsaved change.
                    isUploadSucceed=false;
                    MDebug.debug(mContext,"保存用户信息-保存成功-"+JsonUtils.getJSONObject(jsonString,"data").toString());
                    // The returned data object becomes the stored profile before the change action
                    // is broadcast and the screen closes.
                    UserState.setUserInfo(JsonUtils.getJSONObject(jsonString,"data").toString());

                    Intent intent = new Intent("packageName.userinfo_change_action");
                    intent.putExtra("action","packageName.change_userinfo_save_successfully_action");
                    sendBroadcast(intent);
                    finish();
                }
                else{//失败
                    MToast.makeLongText(JsonUtils.getError(jsonString));
                }
                break;
            case 1001://获取上传的key
                LoadingDialog.closeLoading();
                MDebug.debug("获取key-:"+JsonUtils.getStatus(jsonString));
                if (JsonUtils.getStatus(jsonString) == 1) {//成功
                    // Kept in the field so saveData can later read the domain, and passed on at
                    // once to start the upload.
                    keyJSONObject=JsonUtils.getJSONObject(jsonString,"data");
                    try {
                        MDebug.debug("获取key---string2Json-:"+keyJSONObject.get("dir").toString().replace("\\/","/"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setUploadImg (keyJSONObject);
                }
                else{//失败
                    MToast.makeLongText(JsonUtils.getError(jsonString));
                }
                break;
            default:break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下返回键
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            // Sends the back key through the same change check as the back row; returning true
            // stops the default finish.
            backAction();
            return true;
        }
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is the gallery pick, 3 is the crop and 4 is the signature screen. The
        // result code is not checked, so a non-null intent is enough to continue.
        switch (requestCode) {
            case 1:
                if (intent != null) {
                    // The picked image URI goes straight to the crop step.
                    startPhotoZoom(intent.getData());
                }
                break;
            case 3:
                if (intent != null) {
                    setPicToView(intent);
                }
                break;
            case 4:
                if (intent != null) {
                    String signatureStr=intent.getStringExtra("signatureStr");
                    if(signatureStr!=null){
                        signatureTxt.setText(signatureStr);
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
    public void startPhotoZoom(Uri uri) {
        // Uses the system crop action with a 1:1 frame and a 150 by 150 output. return-data asks
        // for the bitmap in the result extras, which setPicToView shows, while the output extra
        // names the file the upload later reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 剪裁框宽高比
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        // The file name is the current time in milliseconds plus ".jpg" under the image cache
        // directory, so each crop gets its own file.
        userHeadPath=FileUtils.getImageCachePath() + Calendar.getInstance().getTimeInMillis() + ".jpg";
        tempFile = new File(userHeadPath);
        File dir = new File(FileUtils.getImageCachePath());
        // mkdir creates only the last directory level of the cache path.
        if (!dir.exists()) {
            dir.mkdir();
        }
        intent.putExtra("output", Uri.fromFile(tempFile)); // 保存剪裁后的图片
        intent.putExtra("outputFormat", "JPEG"); // 图片格式
        startActivityForResult(intent, 3);
    }
    private void setPicToView(Intent picdata) {
        // Only a result that carries extras starts the upload. The preview comes from the "data"
        // bitmap, while the upload uses the file at userHeadPath.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            userHeadImg.setImageBitmap(photo);
            // Upload settings are fetched fresh for each new image before uploading.
            getUpLaodKey();
        }
    }
    /**获取上传的key值
     */
    private void getUpLaodKey() {
        // Uses the same network gate as saveData; the loading dialog opened here is closed in
        // handleMsg case 1001.
        if(NetworkUtil.isNetwork(mContext)){
            LoadingDialog.showLoading(mContext);
            getData(1001, "http://api.example/Sysconfig/alists", new RequestParams(), HttpRequest.HttpMethod.GET);
        }else{
            MToast.makeShortText(R.string.network_anomaly);
        }
    }
    /**执行上传图片
     */
    private void setUploadImg(JSONObject keyJSONObject) {

        // When the storage client asks for credentials, this builds a token from the key, secret,
        // security token and endpoint values in the settings. If any of them is missing, the JSON
        // lookup throws and null is returned.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    // 构造federationToken对象。
                    OSSFederationToken t = new OSSFederationToken(
                            keyJSONObject.get("accesskeyid").toString(),
                            keyJSONObject.get("accesskeysecret").toString(),
                            keyJSONObject.get("securitytoken").toString(),
                            keyJSONObject.get("endpoint").toString());
                    return t;
                }catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            }
        };

        // Connection and socket timeouts are in milliseconds, so 15 * 1000 gives 15000.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试2次

        try {
            // Cleared before starting, so a failed or unfinished new upload cannot leave an
            // earlier success in place.
            isUploadSucceed=false;
            // The object key is the configured directory followed by a generated name; with dir
            // "avatar/" it becomes "avatar/" plus the name from getImageObjectKey.
            imgName=keyJSONObject.get("dir").toString()+getImageObjectKey(System.currentTimeMillis());
            oss = new OSSClient(getApplicationContext(), keyJSONObject.get("endpoint").toString(), credentialProvider, conf);

            // Uploads the cropped file at userHeadPath to the configured bucket under imgName.
            PutObjectRequest put = new PutObjectRequest(keyJSONObject.get("bucket").toString(), imgName, userHeadPath);

            // 异步上传时设置进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Progress is only logged; the screen shows none.
                    Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                }
            });

            // The completion outcomes are handed to mHandler as messages, so the toast and flag
            // changes run on the handler's thread instead of in the callback.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Log.d("PutObject", "UploadSuccess__result_"+result);
                    mHandler.sendEmptyMessage(UPLOAD_SUCCEED);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // Failure is reported first; the logging below only reads whichever exception
                    // is non-null.
                    mHandler.sendEmptyMessage(UPLOAD_FAILURE);
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ModifiedDataActivity", "ErrorCode :" + serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**使用日期生成图片名称
     */
    private String getImageObjectKey(long time) {
        // Joins the passed millisecond time with the current date formatted as year, month, day,
        // seconds and milliseconds, then adds ".jpg". With time 1234, the name starts with "1234"
        // followed by the formatted date.
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddssSSS");
        return time+ sdf.format(d) + ".jpg";
    }
    /**
     * Built as a field during construction, so it binds to the looper of the thread that creates
     * the activity and handles the upload results there, where views and toasts can be used.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Closes any loading dialog for both outcomes.
            LoadingDialog.closeLoading();
            switch (msg.what) {
                case UPLOAD_FAILURE:
                    isUploadSucceed=false;
                    MToast.makeShortText("上传失败");
                    break;
                case UPLOAD_SUCCEED:
                    LoadingDialog.closeLoading();
                    MToast.makeShortText("上传成功");
                    isUploadSucceed=true;
                    break;
            }
        }
    };

    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear counts from 0, so 1 is added; a monthOfYear of 11 with day 5 gives "12月5日"
        // after the year and "年".
        String myDate=year+ "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日";
        birthdayTxt.setText(myDate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerMReceiver in initData, so the receiver is not left registered after
        // the screen closes.
        unregisterReceiver(mReceiver);
    }

    public class MReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MLogger.e("getAction----"+ intent.getAction());
            // The intent action filters the broadcast, and the "action" extra carries the choice:
            // "packageName.save" saves, "packageName.fail" closes, and any other value does
            // nothing.
            String action = intent.getStringExtra("action");
            if (intent.getAction().equals("packageName.save_action")) {

                if (action.equals("packageName.save")) {
                    saveData();
                }
                if (action.equals("packageName.fail")) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantedPermissions) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_OTHER: {
                Toast.makeText(this, "获取SD卡权限成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(
                        Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, 1);
                break;
            }
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_OTHER: {
                Toast.makeText(this, "获取SD卡权限失败", Toast.LENGTH_SHORT).show();
                break;
            }
        }

        // 权限被永久拒绝时，提示用户到设置界面去授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING)
                    .setTitle("权限申请失败")
                    .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                    .setPositiveButton("好，去设置")
                    .show();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw results to AndPermission, which reports back through onSucceed or onFailed
        // on this listener.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
