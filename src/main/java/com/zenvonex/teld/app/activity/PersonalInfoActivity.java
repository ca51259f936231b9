/*
 * Shows the signed-in user's profile and lets them edit it. onResume fills the fields from
 * AppState.currentUser, and each row tap either opens another screen, shows a full-screen popup
 * (gender, skin) or shows the birthday picker. Gender, skin and birthday edits go out as PUT
 * requests through connWebService, each under its own request code. callJsonBack routes each reply
 * by that code to update the views and currentUser. A new avatar comes from the gallery or the
 * camera, passes through the clip screen under result code 103, and is then decoded on a worker
 * thread whose upload reply arrives as requestCodePicHead.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.libs.clipimage.TeldClipImgActivity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageCropView;
import com.zenvonex.teld.libs.widget.wheel.OnTimeSelectListener;
import com.zenvonex.teld.libs.widget.wheel.TimePickerPopup;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoActivity extends ActionBarActivity implements View.OnClickListener, OnTimeSelectListener
{

    /**
     * Set by openCamera before the camera starts. onActivityResult reads it for code 101, because
     * the capture result does not carry the file location.
     */
    Uri                     photoUri;
    private TextView        birthdayText;
    private RelativeLayout  phoneLayout;
    private RelativeLayout  trueNameLayout;
    /**
     * setRectValue(8.0f) is applied here and again after a new avatar is shown in the head-image
     * reply.
     */
    private TeldImageCropView         imgHeader;
    private RelativeLayout  nicknameLayout;
    private RelativeLayout  genderLayout;
    private TextView        nicknameText;
    private TextView        trueNameText;
    PopupWindow             pwGender;
    private RelativeLayout  skinLayout;
    private RelativeLayout  passwordLayout;
    PopupWindow             pwSkin;
    /**
     * Wrapped as the placeholder drawable while the uploaded head image URL loads, and recycled
     * when back is pressed.
     */
    Bitmap                  headBitmap;
    TimePickerPopup         alertBirthday;
    private RelativeLayout  birthdayLayout;
    private TextView        mobileText;
    TextView                genderText;
    /**
     * Applied to currentUser and genderText only when the gender reply has state "1".
     */
    String                  selectedGender;
    /**
     * Stored by onSelect before the request is sent, so the birthday reply can show and save the
     * same value.
     */
    private String          selectedBirthday;
    /**
     * These four codes go to connWebService and come back as the tag in callJsonBack, so they must
     * stay distinct. They are separate from the activity-result codes 35, 101 and 103.
     */
    private final int       requestCodePicGender = 11;
    private final int       requestCodePicBirthday = 12;
    private final int       requestCodePicHead = 13;
    private final int       requestCodeSkin      = 14;
    /**
     * Compared with AppState.skinType after a gender change succeeds. A difference raises the
     * skin-switch dialog.
     */
    int                     targetSkin = 1;
    /**
     * Copied from targetSkin on a successful gender reply, and written to AppState.skinType and
     * sent to the server by updateSkin.
     */
    int                     skin;

    /**
     * True when the skin already matches. In that case no dialog is shown and the success toast
     * appears at once.
     */
    private boolean         sameSkin;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);

        CommonUtils.setTitleBar(this, "个人信息");
        
        //界面赋值
        phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone_personal_info);
        mobileText = (TextView) findViewById(R.id.tv_mobile_personal_info);

        imgHeader = (TeldImageCropView) findViewById(R.id.img_header_personal_info);
        imgHeader.setRectValue(8.0f);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_name_personal_info);
        nicknameText = (TextView) findViewById(R.id.tv_nickname_personal_info);
        trueNameText = (TextView) findViewById(R.id.tv_name_personal_info);
        birthdayText = (TextView) findViewById(R.id.tv_birthday_personal_info);
        // The ids cross the field names: onClick sends rl_nickname to the real-name editor and
        // rl_name to the nickname editor.
        trueNameLayout = (RelativeLayout) findViewById(R.id.rl_nickname_personal_info);
        passwordLayout = (RelativeLayout) findViewById(R.id.rl_pwd_personal_info);

        //已有密码时显示修改密码，否则显示设置登录密码
        if (TextUtils.equals(AppState.currentUser.getHasPassword().toUpperCase(),"TRUE"))
        {
            ((TextView)findViewById(R.id.tv_pwd_personal_info)).setText("修改密码");
        }
        else
        {
            ((TextView)findViewById(R.id.tv_pwd_personal_info)).setText("设置登录密码");
        }

        skinLayout = (RelativeLayout) findViewById(R.id.rl_skin_personal_info);

        birthdayLayout = (RelativeLayout) findViewById(R.id.rl_birth_personal_info);
        genderLayout = (RelativeLayout) findViewById(R.id.rl_gen_personal_info);
        genderText = (TextView) findViewById(R.id.tv_gen_personal_info);

        // Every row shares this activity as its listener, and onClick tells them apart by view id.
        phoneLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        trueNameLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        skinLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);

        //性别选择弹出框初设置（预设）
        Handler handler = new Handler();
        // Posting to a Handler created on the main thread runs the runnable after onCreate
        // returns, on a later pass of the message loop.
        handler.post(new PersonalInfoBirthdayRunnable(this));
        LayoutInflater genderInflater = LayoutInflater.from(this);
        View genderView = genderInflater.inflate(R.layout.popup_gender, null);
        // The popup covers the whole screen. That is why a tap on the outer
        // container can close it.
        pwGender = new PopupWindow(genderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CommonUtils.setupPopup(pwGender);

        TextView maleText = (TextView) genderView.findViewById(R.id.tv_male_gender);
        TextView femaleText = (TextView) genderView.findViewById(R.id.tv_fem_gender);
        TextView genderCancelText = (TextView) genderView.findViewById(R.id.tv_cancel_gender);
        LinearLayout genderContainer = (LinearLayout) genderView.findViewById(R.id.ll_container_gender);
        maleText.setOnClickListener(new MaleGenderClickListener(this));
        femaleText.setOnClickListener(new FemaleGenderClickListener(this));
        genderCancelText.setOnClickListener(new PersonalInfoDismissClickListener(this));
        genderContainer.setOnClickListener(new PersonalInfoCloseClickListener(this));
        pwGender.setOnDismissListener(new PersonalInfoPopupDismissListener(this));

        LayoutInflater skinInflater = LayoutInflater.from(this);
        View skinView = skinInflater.inflate(R.layout.popup_skin, null);
        pwSkin = new PopupWindow(skinView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CommonUtils.setupPopup(pwSkin);

        TextView photoPickText = (TextView) skinView.findViewById(R.id.tv_photo_skin);
        TextView skinSaveText = (TextView) skinView.findViewById(R.id.tv_save_skin);
        // The lookup runs inside the skin layout, so it finds that layout's view carrying the
        // tv_cancel_gender id.
        TextView skinCancelText = (TextView) skinView.findViewById(R.id.tv_cancel_gender);
        LinearLayout skinContainer = (LinearLayout) skinView.findViewById(R.id.ll_container_skin);

        photoPickText.setOnClickListener(new PersonalInfoPhotoPickClickListener(this));
        skinSaveText.setOnClickListener(new PersonalInfoSaveClickListener(this));
        skinCancelText.setOnClickListener(new PersonalInfoCancelClickListener(this));
        skinContainer.setOnClickListener(new PersonalInfoHidePopupClickListener(this));
        pwSkin.setOnDismissListener(new PersonalInfoPopupCloseListener(this));

        // skinConfig is empty in this class, so this call changes nothing here.
        skinConfig();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to the screen, so values changed in currentUser while another
        // screen was on top are shown again.
        if (AppState.currentUser != null)
        {
            nicknameText.setText(AppState.currentUser.getAlias());
            trueNameText.setText(AppState.currentUser.getRealname());
            genderText.setText(AppState.currentUser.getGender());
            birthdayText.setText(AppState.currentUser.getBirthday());
            mobileText.setText(AppState.currentUser.getMobile());
            // skinType 1 uses user_head as the fallback image; any other value uses user_head2.
            if (AppState.skinType == 1)
            {
                ImageLoader.display(imgHeader, AppState.currentUser.getHeadImg(), R.drawable.user_head);
            }
            else
            {
                ImageLoader.display(imgHeader, AppState.currentUser.getHeadImg(), R.drawable.user_head2);
            }
        }
    }

    @Override
    public void configActionBar()
    {
    }

    // 提交性别修改
    void updateGender(String gender)
    {
        // Turns on the loading UI with zero margins before the request. onSelect uses the same
        // sequence.
        setAnimMagin(0, 0, 0, 0);
        setAnimProsgressFlag(true);
        setAnimLoadingFlag(true);
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://userapi.service.example/api/");
        webHelper.setModule("v2/user/updateInfo");
        webHelper.setMethod(WebMethod.PUT);
        webHelper.setNeedSIDFlag(1);
        List<WebParam> postParam = new ArrayList<WebParam>();
        // Only Gender is sent. The reply is handled under requestCodePicGender in callJsonBack.
        postParam.add(new WebParam("Gender", gender));
        connWebService(webHelper, postParam, requestCodePicGender);
    }

    // 提交皮肤修改
    void updateSkin()
    {
        // skinType is changed before the request and without the loading UI. The requestCodeSkin
        // branch then reads this value to update currentUser.
        AppState.skinType = skin;
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://userapi.service.example/api/");
        webHelper.setModule("v2/user/updateInfo");
        webHelper.setMethod(WebMethod.PUT);
        webHelper.setNeedSIDFlag(1);
        List<WebParam> postParam = new ArrayList<WebParam>();
        // The int is sent as text, so skin 2 goes out as "2".
        postParam.add(new WebParam("Skin", skin + ""));
        connWebService(webHelper, postParam, requestCodeSkin);
    }

    @Override
    public void callJsonBack(String jsonString, int tag)
    {
        // Every branch is chosen by the request code passed to connWebService. The three parsed
        // branches treat state "1" as success.
        switch (tag)
        {
            case requestCodePicGender:
            {
                final BaseBean bean = CommonUtils.parseBaseBean(jsonString);
                if (CommonUtils.isSameText(bean.getState(), "1"))
                {
                    // The dialog appears only when the current skin differs from targetSkin.
                    // Otherwise sameSkin becomes true and the plain success toast is shown below.
                    if (AppState.skinType != targetSkin)
                    {
                        sameSkin = false;
                        // skinValue only selects the dialog message: targetSkin 1 gives 10 and the
                        // first message; any other value, such as 2, gives 11 and the second.
                        int skinValue = targetSkin == 1 ? 10 : 11;
                        final ConfirmDialog dialog = new ConfirmDialog(this);
                        dialog.setButtonTexts("确定", "取消");
                        if (skinValue == 10)
                        {
                            dialog.setMessage("是否切换绿色畅行皮肤？");
                        }
                        else
                        {
                            dialog.setMessage("是否切换浪漫之旅皮肤？");
                        }
                        // The callback is handed both the activity and the dialog. While the
                        // dialog is up, the success toast is held back because sameSkin is false.
                        dialog.setCallback(new PersonalInfoDialogCallback(this, dialog));
                        dialog.show();
                    }
                    else
                    {
                        sameSkin = true;
                    }
                    // Set whether or not the dialog is shown, so a later updateSkin sends
                    // targetSkin.
                    skin = targetSkin;
                    AppState.currentUser.setGender(selectedGender);
                    genderText.setText(selectedGender);
                    if (sameSkin)
                    {
                        DensityUtil.showIconToast(this, "修改成功", R.drawable.toast_success);
                    }
                }
                else
                {
                    DensityUtil.showIconToast(this, bean.getErrmsg(), R.drawable.toast_error);
                }
                // The gender popup is closed after both a success and a failure reply.
                pwGender.dismiss();
                break;
            }
            case requestCodePicBirthday:
            {
                final BaseBean bean = CommonUtils.parseBaseBean(jsonString);
                if (CommonUtils.isSameText(bean.getState(), "1"))
                {
                    // The text and currentUser change only after the server accepts the date. Of
                    // the reply branches here, only this one calls DbHelper.saveOrUpdate directly.
                    birthdayText.setText(selectedBirthday);
                    AppState.currentUser.setBirthday(selectedBirthday);
                    DbHelper.saveOrUpdate(AppState.currentUser);
                    DensityUtil.showIconToast(this, getString(R.string.success_modify), R.drawable.toast_success);
                }
                else
                {
                    DensityUtil.showIconToast(this, "修改失败", R.drawable.toast_error);
                }
                break;
            }
            case requestCodePicHead:
            {
                final BaseBean bean = CommonUtils.parseBaseBean(jsonString);
                if (CommonUtils.isSameText(bean.getState(), "1"))
                {
                    // The reply's data is itself a JSON object, and headImgUrl inside it becomes
                    // the new avatar URL.
                    JSONObject data = JSONObject.parseObject(bean.getData());
                    String headImgUrl = data.getString("headImgUrl");
                    AppState.currentUser.setHeadImg(headImgUrl);

                    // The locally decoded headBitmap is shown as the placeholder, so the new face
                    // appears before the remote image finishes loading.
                    ImageLoader.displayWithDrawable(imgHeader, AppState.currentUser.getHeadImg(), new BitmapDrawable(getResources(), headBitmap));

                    imgHeader.setRectValue(8.0f);
                    imgHeader.invalidate();

                    PersonalInfoLoadThread personalInfoLoadThread = new PersonalInfoLoadThread(this);
                    personalInfoLoadThread.start();
                    DensityUtil.showIconToast(this, "修改成功", R.drawable.toast_success);
                }
                else
                {
                    DensityUtil.showIconToast(this, bean.getErrmsg(), R.drawable.toast_error);
                }
                break;
            }
            // This branch does not check the reply's state. currentUser's skin takes the skinType
            // that updateSkin already set, and the avatar fallback and title bar are reapplied.
            case requestCodeSkin:
                AppState.currentUser.setSkin(AppState.skinType +"");
                if (AppState.skinType == 1)
                {
                    ImageLoader.display(imgHeader, AppState.currentUser.getHeadImg(), R.drawable.user_head);
                }
                else
                {
                    ImageLoader.display(imgHeader, AppState.currentUser.getHeadImg(), R.drawable.user_head2);
                }
                CommonUtils.setTitleBar(this, "个人信息");
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        Bundle data = null;
        // Row taps either open another screen with a Bundle of current values, or show a popup or
        // picker over teldBaseLayout.
        switch (v.getId())
        {
            case R.id.rl_birth_personal_info: // 生日
                // The picker's choice comes back through onSelect, and its cancel goes to
                // onCancel.
                alertBirthday.show(teldBaseLayout);
                break;
            case R.id.rl_gen_personal_info:// 性别
                // Before the popup shows, the shared black background fades from alpha 0 to 1 over
                // the 500 ms set in animateFade.
                animateFade(findViewById(R.id.global_black_background),0f,1f);
                pwGender.showAtLocation(teldBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_name_personal_info:// 昵称
                data = new Bundle();
                data.putString("txt_nickname", nicknameText.getText().toString());
                startNextActivity(data, UserModifyNickNameActivity.class);
                break;
            case R.id.rl_nickname_personal_info:// 修改真实姓名
                data = new Bundle();
                data.putString("truename", trueNameText.getText().toString());
                startNextActivity(data, UserModifyTrueNameActivity.class);
                break;
            case R.id.rl_skin_personal_info:
                animateFade(findViewById(R.id.global_black_background),0f,1f);
                pwSkin.showAtLocation(teldBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_phone_personal_info:// 更换手机号码
                data = new Bundle();
                data.putString("telphone", AppState.currentUser.getMobile());
                startNextActivity(data, UserModifyOldPhoneNumberActivity.class);
                break;
            case R.id.rl_pwd_personal_info://修改或设置密码
                // The same hasPassword check as in onCreate, compared in upper case, chooses
                // between the change-password and set-password screens.
                if (TextUtils.equals(AppState.currentUser.getHasPassword().toUpperCase(), "TRUE"))
                    startNextActivity(null, UserModifyPasswordActivity.class);
                else
                    startNextActivity(null, UserSetPasswordActivity.class);
                break;
        }
    }

    /**
     * Runs the same fade in reverse, from alpha 1 to 0.
     */
    void fadeOut(View view)
    {
        animateFade(view, 1.0f, 0.0f);
    }

    /**
     * Wraps one alpha animation in a set with setFillAfter(true), so the view keeps the end alpha
     * after the 500 ms run. For example, 1 to 0 leaves it fully transparent.
     */
    final void animateFade(final View container, float fromAlpha, float toAlpha)
    {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);

        alphaAnimation.setAnimationListener(new ShowOnStartAnimationListener(this,container));
        alphaAnimation.setDuration(500);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        container.startAnimation(animationSet);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK results are handled here. The early returns below also skip the super
        // call at the end.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                // The gallery picker returns a list under pickerImgList. Only the first path is
                // cropped.
                case 35:// 相册选图
                    ArrayList<String> list = data
                            .getStringArrayListExtra("pickerImgList");
                    if (list == null || list.size() == 0)
                    {
                        DensityUtil.showToast(this, "选择图片出错", Toast.LENGTH_SHORT);
                        return;
                    }
                    pickedImagePath = list.get(0);
                    startImageClip(pickedImagePath);
                    break;
                // The camera wrote its image to the file behind photoUri, so that path goes
                // straight to the clip screen. If photoUri is null, nothing happens.
                case 101:// 相机拍照
                    if (photoUri != null)
                    {
                        startImageClip(photoUri.getPath());
                    }
                    break;
                // Code 103 is the result of startImageClip. The cropped file's path comes back
                // under the same cropImgPath key that was sent.
                case 103:// 拍照裁切完成
                {
                    if (data != null)
                    {
                        Bundle bundle = data.getExtras();
                        if (bundle != null)
                        {
                            try
                            {
                                // A missing key defaults to "", so both a missing key and an empty
                                // path take the error toast.
                                String path = bundle.getString("cropImgPath","");
                                if(TextUtils.isEmpty(path)){
                                    DensityUtil.showToast(this, "裁剪图片出错，请重试", Toast.LENGTH_SHORT);
                                    return;
                                }

                                // The handler is built here on the main thread and given to the
                                // decode thread, which works on the cropped file off the main
                                // thread.
                                AvatarUploadHandler handler = new AvatarUploadHandler(this);
                                AvatarDecodeThread decodeThread = new AvatarDecodeThread(this,path,handler);
                                decodeThread.start();
                            }
                            catch(Throwable e){
                                e.printStackTrace();
                                DensityUtil.showToast(this, "裁剪图片出错，请重试", Toast.LENGTH_SHORT);
                            }
                        } else {
                            DensityUtil.showToast(this, "裁剪图片出错，请重试", Toast.LENGTH_SHORT);
                            return;
                        }
                    } else {
                        DensityUtil.showToast(this, "裁剪图片出错，请重试", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    String pickedImagePath;
    @Override
    public void onBackPressed()
    {
        // After the normal back handling, the avatar bitmap's memory is released. Any exception
        // from recycle is ignored.
        super.onBackPressed();

        try{
            if(headBitmap != null)
                headBitmap.recycle();
        }
        catch(Exception e) {}
    }

    /**
     * Request code 103 ties the clip screen's result to the crop branch in onActivityResult.
     */
    private void startImageClip(String path)
    {
        Bundle bundle = new Bundle();
        bundle.putString("cropImgPath", path);
        bundle.putString("cropTitle", "上传头像");
        startNextActivityForResult(bundle, TeldClipImgActivity.class, 103);
        overridePendingTransition(R.anim.tranform_hide, R.anim.tranform_show);
    }

    // 调用系统相机拍照
    void openCamera()
    {
        // The "output" extra tells the camera to write the full image to photoUri's file. That is
        // why the result is later read from the field, not from the returned intent.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        photoUri = Uri.fromFile(DensityUtil.createPhotoFile(this));
        intent.putExtra("output", photoUri);
        startActivityForResult(intent, 101);
        overridePendingTransition(R.anim.tranform_hide, R.anim.tranform_show);
    }

    @Override
    public void skinConfig()
    {
    }

    @Override
    public final void onSelect(String birthday) {
        try {
            String curBirthday = birthdayText.getText().toString();
            if(!TextUtils.equals(curBirthday,birthday))
            {
                selectedBirthday = birthday;
                setAnimMagin(0, 0, 0, 0);
                setAnimProsgressFlag(true);
                setAnimLoadingFlag(true);
                String txt = selectedBirthday;
                WebHelper webHelper = new WebHelper();
                webHelper.setServiceIp("https://userapi.service.example/api/");
                webHelper.setModule("v2/user/updateInfo");
                webHelper.setMethod(WebMethod.PUT);
                List<WebParam> postParam = new ArrayList<WebParam>();
                postParam.add(new WebParam("Birthday",txt));
                webHelper.setNeedSIDFlag(1);
                connWebService(webHelper, postParam, requestCodePicBirthday);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCancel() {
    }
}
