/*
 * Confirm action for the cancel-reason popup. It hides the soft keyboard and copies the chosen
 * reason into the activity's dealDesc. It then checks that a reason is chosen and, for the third
 * option, that text was typed. Only after that does it dismiss timePopup and ask the activity to
 * cancel the appointment. Checks and the cancel request apply only when operationType is 2 or 4;
 * for other values the popup just closes and no request is sent.
 */
package com.zenvonex.teld.app.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * 选择取消原因后的确认回调.
 */
final class CancelReasonConfirmCallback implements ActionCallback {
   /**
    * 充电预约页面.
    */
   final ChargingAppointmentDetialActivity activity;

   /**
    * 输入框.
    */
   private final EditText input;

   /**
    * 取消原因选项1.
    */
   private final ImageView optionOne;

   /**
    * 取消原因选项2.
    */
   private final ImageView optionTwo;

   /**
    * 取消原因选项3.
    */
   private final ImageView optionThree;

   /**
    * 构造器.
    *
    * @param activityIn
    *           充电预约画面
    * @param inputIn
    *           输入框
    * @param optionOneIn
    *           选项1
    * @param optionTwoIn
    *           选项2
    * @param optionThreeIn
    *           选项3
    */
   CancelReasonConfirmCallback(
         final ChargingAppointmentDetialActivity activityIn,
         final EditText inputIn,
         final ImageView optionOneIn,
         final ImageView optionTwoIn,
         final ImageView optionThreeIn) {

      this.activity = activityIn;
      this.input = inputIn;
      this.optionOne = optionOneIn;
      this.optionTwo = optionTwoIn;
      this.optionThree = optionThreeIn;
   }

   @Override
   public void execute() {
      InputMethodManager imm = (InputMethodManager) activity
            .getSystemService(Context.INPUT_METHOD_SERVICE);
      // The keyboard closes first, so it goes away even when a check fails and the popup stays
      // open.
      imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
      // With no option selected, dealDesc keeps its earlier value, but the check below then stops
      // the request.
      if (optionOne.isSelected()) {
         this.activity.dealDesc = "个人行程有变";
      } else if (optionTwo.isSelected()) {
         this.activity.dealDesc = "个人行程有变";
      } else if (optionThree.isSelected()) {
         // The typed text may be empty here. The check below rejects only an exactly empty string,
         // so input of spaces alone passes.
         activity.dealDesc = input.getText().toString();
      }
      // 检查是否已选择取消原因
      if (this.activity.operationType == 2) {
         if (!optionOne.isSelected() && !optionTwo.isSelected()
               && !optionThree.isSelected()) {
            DensityUtil.showToast(activity, "请选择取消原因!", 0);
            return;
         } else if (optionThree.isSelected()
               && TextUtils
               .equals("", input.getText().toString())) {
            DensityUtil.showToast(activity, "请选择取消原因!", 0);
            return;
         }
      } else if (this.activity.operationType == 4) {
         if (!optionOne.isSelected() && !optionTwo.isSelected()
               && !optionThree.isSelected()) {
            DensityUtil.showToast(activity, "请选择取消原因!", 0);
            return;
         } else if (optionThree.isSelected()
               && TextUtils
               .equals("", input.getText().toString())) {
            DensityUtil.showToast(activity, "请输入取消原因!", 0);
            return;
         }
      }
      // The popup closes only once the checks pass, so after a toast the user can still correct
      // the choice.
      this.activity.timePopup.dismiss();
      System.out.println("走接口的时候的clickNumber" + activity.operationType);
      switch (this.activity.operationType) {
      case 2:
         // Both handled types send the same reason code, with dealDesc as the description.
         ChargingAppointmentDetialActivity.cancelAppointment(activity, "03", this.activity.dealDesc);
         break;
      case 4:
         ChargingAppointmentDetialActivity.cancelAppointment(activity, "03", this.activity.dealDesc);
         break;
      default:
         break;
      }

   }
}
