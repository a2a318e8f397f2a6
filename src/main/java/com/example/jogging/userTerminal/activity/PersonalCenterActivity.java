/*
 * Shows the signed-in user's profile page, with navigation to the wallet, orders, notifications
 * and agreements, a version check, switching to the rider side, and signing out. initView binds
 * each clickable view and registers this activity as its listener, and initData fills the version
 * label and fetches the profile that sets the name, ID, avatar and money string. onClick routes
 * each view ID to an activity, a network call or sign-out. The shared loading field is created in
 * initData and replaced by the rider switch, and checkVersion shows whichever instance is current
 * without creating its own.
 */
package com.example.jogging.userTerminal.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.example.jogging.BuildConfig;
import com.example.jogging.LoginActivity;
import com.example.jogging.R;
import com.example.jogging.activity.BaseActivity;
import com.example.jogging.bean.LoginSuccess;
import com.example.jogging.bean.UserMsg;
import com.example.jogging.net.NetConstants;
import com.example.jogging.net.NetManager;
import com.example.jogging.riderEnd.activity.RiderEndHomeActivity;
import com.example.jogging.utils.ConfigUtils;
import com.example.jogging.utils.Loading;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.raphets.roundimageview.RoundImageView;

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

    private RoundImageView head_img;
    /**
     * These rows, the order-status labels and iv_right all reach onClick and are told apart there
     * by view ID.
     */
    private RelativeLayout rel_personal_information, rel_my_purse, rel_contact_us,rel_application_agent;
    private TextView tv_name;
    private TextView tv_id;
    private TextView tv_version;
    private TextView tv_pending_payment, tv_order_placed, tv_in_delivery, tv_completed, tv_cancle;
    private ImageView iv_right;
    private TextView tv_switch_rider_user, tv_sign_out;
    private Loading loading;
    /**
     * Wallet balance string from the last successful profile fetch. It stays "" until then and is
     * passed unchanged to MyPurseActivity.
     */
    private String money="";
    private RelativeLayout rel_version,rel_service_agreement,rel_privacy_agreement;

    @Override
    protected void initView() {
        // Only views given this activity as listener reach onClick; head_img, tv_name, tv_id and
        // tv_version are display-only.
        rel_personal_information = findViewById(R.id.rel_personal_information);
        rel_personal_information.setOnClickListener(this);

        rel_my_purse = findViewById(R.id.rel_my_purse);
        rel_my_purse.setOnClickListener(this);

        rel_contact_us = findViewById(R.id.rel_contact_us);
        rel_contact_us.setOnClickListener(this);

        rel_application_agent = findViewById(R.id.rel_application_agent);
        rel_application_agent.setOnClickListener(this);

        tv_pending_payment = findViewById(R.id.tv_pending_payment);
        tv_pending_payment.setOnClickListener(this);

        tv_order_placed = findViewById(R.id.tv_order_placed);
        tv_order_placed.setOnClickListener(this);

        tv_in_delivery = findViewById(R.id.tv_in_delivery);
        tv_in_delivery.setOnClickListener(this);

        tv_completed = findViewById(R.id.tv_completed);
        tv_completed.setOnClickListener(this);

        tv_cancle = findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(this);

        iv_right = findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);

        tv_switch_rider_user = findViewById(R.id.tv_switch_rider_user);
        tv_switch_rider_user.setOnClickListener(this);

        tv_sign_out = findViewById(R.id.tv_sign_out);
        tv_sign_out.setOnClickListener(this);

        head_img = findViewById(R.id.head_img);
        tv_name = findViewById(R.id.tv_name);
        tv_id = findViewById(R.id.tv_id);

        rel_version = findViewById(R.id.rel_version);
        rel_version.setOnClickListener(this);
        tv_version = findViewById(R.id.tv_version);

        rel_service_agreement = findViewById(R.id.rel_service_agreement);
        rel_service_agreement.setOnClickListener(this);
        rel_privacy_agreement = findViewById(R.id.rel_privacy_agreement);
        rel_privacy_agreement.setOnClickListener(this);



    }

    @Override
    public void initData() {
        // Inserts the installed package's version name into the label format, so a version name of
        // 1.2 shows 检查版本(1.2).
        tv_version.setText(String.format("检查版本(%s)", AppUtils.getAppVersionName()));
        // The loading dialog covers the profile request. The callback dismisses it before any
        // check, so it closes on failure too.
        loading = new Loading(this, R.style.CustomDialog);
        loading.show();
        NetManager.getInstance().getMyInfo(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode code, Object result, String... others) {
                loading.dismiss();
                // The fields are filled only on network success with body code 200; otherwise the
                // page keeps its layout defaults without any message.
                if (code == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    Log.e("用户端个人资料=", result + "");
                    UserMsg userMsg = new Gson().fromJson(result.toString(), UserMsg.class);
                    if (userMsg.getCode() == 200) {
                        // The + "" turns a null nickname into the literal text null instead of an
                        // empty label.
                        tv_name.setText(userMsg.getData().getNickname() + "");
                        tv_id.setText("ID:" + userMsg.getData().getId());
                        // Glide, bound to this activity's context, loads the avatar URL into the
                        // round image view; a null avatar becomes the string "null".
                        Glide.with(getContext())
                                .load(userMsg.getData().getAvatar() + "")
                                .into(head_img);
                        // Kept for the purse click; a tap before this callback passes "".
                        money=userMsg.getData().getMoney();

                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_center_activity;
    }

    /**
     * Dispatches by view ID. The five order-status labels all open OrderManagementActivity and
     * differ only by the current_item string, "0" to "4", stored as a Serializable.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_personal_information://个人信息
                startActivity(new Intent(PersonalCenterActivity.this, PersonalInformationActivity.class));
                break;
            case R.id.rel_my_purse://我的钱包
                Intent purse = new Intent(PersonalCenterActivity.this, MyPurseActivity.class);
                Bundle bundle = new Bundle();
                // The + "" turns a null money value into the string "null" rather than a missing
                // extra.
                bundle.putSerializable("money", money+"");
                purse.putExtras(bundle);
                startActivity(purse);
                break;
            case R.id.rel_contact_us://联系我们
                startActivity(new Intent(PersonalCenterActivity.this, ContactUsActivity.class));
                break;
            case R.id.rel_application_agent://申请代理
                startActivity(new Intent(PersonalCenterActivity.this, ApplyForAnAgentActivity.class));
                break;
            case R.id.tv_pending_payment://待付款
                Intent intent1 = new Intent(PersonalCenterActivity.this, OrderManagementActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("current_item", "0");
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.tv_order_placed://已下单
                Intent intent2 = new Intent(PersonalCenterActivity.this, OrderManagementActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("current_item", "1");
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.tv_in_delivery://配送中
                Intent intent3 = new Intent(PersonalCenterActivity.this, OrderManagementActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("current_item", "2");
                intent3.putExtras(bundle3);
                startActivity(intent3);
                break;
            case R.id.tv_completed://已完成
                Intent intent4 = new Intent(PersonalCenterActivity.this, OrderManagementActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("current_item", "3");
                intent4.putExtras(bundle4);
                startActivity(intent4);
                break;
            case R.id.tv_cancle://已取消
                Intent intent5 = new Intent(PersonalCenterActivity.this, OrderManagementActivity.class);
                Bundle bundle5 = new Bundle();
                bundle5.putSerializable("current_item", "4");
                intent5.putExtras(bundle5);
                startActivity(intent5);
                break;
            case R.id.iv_right://通知中心
                startActivity(new Intent(PersonalCenterActivity.this, NotificationActivity.class));
                break;
            case R.id.tv_switch_rider_user://切换到骑手端
                // Replaces the shared loading instance, so later checkVersion calls show this one.
                loading = new Loading(this, R.style.CustomDialog);
                loading.show();
                // Sends "1" to the identity-change request, parses the body as LoginSuccess and
                // branches on the returned identity: 0 or 1 opens IdentityInformationActivity, 2
                // shows the rider_info_verify toast, and 3 switches to the rider home. Any other
                // value does nothing visible once the loading dialog closes.
                NetManager.getInstance().changeidentity("1", (errorCode, result, others) -> {
                    loading.dismiss();
                    if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                        LoginSuccess agentMsg = new Gson().fromJson(result.toString(), LoginSuccess.class);
                        if (agentMsg.getCode() == 200) {
                            switch (agentMsg.getData().getIdentity()) {
                                case 1:
                                    startActivity(new Intent(getApplicationContext(), IdentityInformationActivity.class));
                                    break;
                                case 0:
                                    startActivity(new Intent(getApplicationContext(), IdentityInformationActivity.class));
                                    break;
                                case 2:
                                    //认证中
                                    Toast.makeText(getContext(), R.string.rider_info_verify, Toast.LENGTH_SHORT).show();
                                    break;
                                case 3:
                                    //切换完成
                                    ConfigUtils.setIdentity(getContext(), 3);
                                    Intent intent = new Intent(getApplicationContext(), RiderEndHomeActivity.class);
                                    // NEW_TASK with CLEAR_TASK empties the back stack so Back from
                                    // the rider home cannot return to user screens; finish() also
                                    // closes this activity at once.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                    break;
                            }
                        } else {
                            // A non-200 body shows the server's own message.
                            Toast.makeText(getContext(), agentMsg.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Network failures show the error code's string form after the fixed
                        // prefix.
                        Toast.makeText(getContext(), "网络访问失败，错误码:" + errorCode, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.tv_sign_out://退出
                // Token and identity are removed before the login screen starts, so it opens
                // without a saved session. Clearing the task keeps Back from reaching signed-in
                // screens.
                ConfigUtils.removeUserToken(this);
                ConfigUtils.removeIdentity(this);
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.rel_version://检查版本
                checkVersion();
                break;
            // Both agreement rows open ProtocolActivity with a type string: "2" for this row and
            // "3" for the privacy row, the same codes ConfirmAgreementDialog uses.
            case R.id.rel_service_agreement://2用户协议
                Intent agreement_intent = new Intent(getContext(), ProtocolActivity.class);
                Bundle agreement_bundle = new Bundle();
                agreement_bundle.putSerializable("type", "2");
                agreement_intent.putExtras(agreement_bundle);
                getContext().startActivity(agreement_intent);
                break;
            case R.id.rel_privacy_agreement:
                Intent privacy_intent = new Intent(getContext(), ProtocolActivity.class);
                Bundle privacy_bundle = new Bundle();
                privacy_bundle.putSerializable("type", "3");
                privacy_intent.putExtras(privacy_bundle);
                getContext().startActivity(privacy_intent);
                break;

        }
    }

    /**
     * Compares the server's data.value integer with the installed version code, and any
     * difference, higher or lower, offers the upgrade dialog. Example: server 5 with installed 4
     * shows the dialog, and server 4 with installed 4 shows the already-latest toast.
     */
    private void checkVersion() {
        // Reuses the current shared loading instance instead of creating one.
        loading.show();
        NetManager.getInstance().edition((code, res, others) -> {
            loading.dismiss();
            if (code == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                // The body is read as a generic JsonObject. msg is taken before code is checked,
                // so it can be shown when code is not 200.
                JsonObject res_object = JsonParser.parseString(res.toString()).getAsJsonObject();
                int resultCode = res_object.get("code").getAsInt();
                String resultMsg = res_object.get("msg").getAsString();
                if (resultCode == 200) {
                    int version_code = res_object.get("data").getAsJsonObject().get("value").getAsInt();
                    if (version_code != AppUtils.getAppVersionCode()) {
                        new AlertDialog.Builder(this)
                                .setTitle("提示")//title
                                .setMessage("已检查到最新版本，是否升级")
                                .setPositiveButton("确定", (dialog, which) -> {
                                    Uri uri = Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    try {
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(this, "未找到应用市场", Toast.LENGTH_SHORT).show();
                                    }
                                })
                                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                                .create()
                                .show();
                    } else {
                        Toast.makeText(this, "已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, resultMsg, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "网络访问失败，错误码:" + code, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
