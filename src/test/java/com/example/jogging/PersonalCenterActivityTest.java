/*
 * Drives PersonalCenterActivity against the test server. Each test stores a token, and different
 * tokens lead to different replies, then opens the centre from the user home. Tests click entries
 * and check the started intents, toasts, dialogs and stored config. Replies arrive on a request
 * thread, so the helpers run the main looper through await until the Loading dialog is dismissed.
 */
package com.example.jogging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.jogging.riderEnd.activity.RiderEndHomeActivity;
import com.example.jogging.userTerminal.activity.ApplyForAnAgentActivity;
import com.example.jogging.userTerminal.activity.ClientHomepageActivity;
import com.example.jogging.userTerminal.activity.ContactUsActivity;
import com.example.jogging.userTerminal.activity.IdentityInformationActivity;
import com.example.jogging.userTerminal.activity.MyPurseActivity;
import com.example.jogging.userTerminal.activity.NotificationActivity;
import com.example.jogging.userTerminal.activity.OrderManagementActivity;
import com.example.jogging.userTerminal.activity.PersonalCenterActivity;
import com.example.jogging.userTerminal.activity.PersonalInformationActivity;
import com.example.jogging.userTerminal.activity.ProtocolActivity;
import com.example.jogging.utils.ConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest extends ServerTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens the personal centre from the user home, as the app does, and waits for the profile request. */
    private Activity open(String token) throws InterruptedException {
        // The token is stored before any activity starts, so the profile request carries it.
        ConfigUtils.setUserToken(context, token);
        Activity home = Robolectric.buildActivity(ClientHomepageActivity.class).setup().get();
        home.findViewById(R.id.btn_personal_center).performClick();
        // Robolectric records the started intent instead of launching it, so the centre is built
        // from that intent by hand.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class, shadowOf(intent).getIntentClass());
        Activity center = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
        // Returning only after Loading closes means the profile reply has already filled the
        // screen.
        awaitLoadingDismissed();
        return center;
    }

    private static void awaitLoadingDismissed() throws InterruptedException {
        // Uses whichever dialog is newest on each loop, so this expects the Loading dialog to be
        // the latest one shown.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click started nothing, and callers then fail on that intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks a view whose request shows the Loading dialog, and waits until the reply dismisses it. */
    private static void clickAndAwaitReply(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        awaitLoadingDismissed();
    }

    private static String toastAfter(Activity activity, int id) throws InterruptedException {
        clickAndAwaitReply(activity, id);
        // Reads the newest toast after the reply, so a toast shown earlier in the same test would
        // be returned if this click shows none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void profileFromServerAndMoneyReachesPurse() throws Exception {
        Activity center = open("token-user");
        assertEquals("小李", text(center, R.id.tv_name));
        assertEquals("ID:1001", text(center, R.id.tv_id));
        assertEquals("检查版本(1.0.3-1229_1607)", text(center, R.id.tv_version));
        ImageView avatar = center.findViewById(R.id.head_img);
        // The avatar counts as loaded once its drawable is no longer a GradientDrawable, which the
        // test treats as the placeholder.
        await(() -> !(avatar.getDrawable() instanceof GradientDrawable));
        Intent purse = click(center, R.id.rel_my_purse);
        assertEquals(MyPurseActivity.class, shadowOf(purse).getIntentClass());
        // The balance reaches the purse as the profile's text, including both decimals.
        assertEquals("88.50", purse.getStringExtra("money"));
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        Activity center = open("token-user");
        // ids and screens are parallel arrays: entry i must open screens[i].
        int[] ids = {R.id.rel_personal_information, R.id.rel_contact_us, R.id.rel_application_agent, R.id.iv_right};
        Class<?>[] screens = {PersonalInformationActivity.class, ContactUsActivity.class,
                ApplyForAnAgentActivity.class, NotificationActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i], shadowOf(click(center, ids[i])).getIntentClass());
        }
        // Both agreement entries open ProtocolActivity, and the type extra chooses which text it
        // shows.
        assertEquals("2", click(center, R.id.rel_service_agreement).getStringExtra("type"));
        Intent privacy = click(center, R.id.rel_privacy_agreement);
        assertEquals(ProtocolActivity.class, shadowOf(privacy).getIntentClass());
        assertEquals("3", privacy.getStringExtra("type"));

        Intent orders = click(center, R.id.tv_in_delivery);
        Activity orderScreen = Robolectric.buildActivity(OrderManagementActivity.class, orders).setup().get();
        // setContentView placed the RadioGroup as the first child of the content frame.
        RadioGroup tabs = (RadioGroup) ((ViewGroup) orderScreen.findViewById(android.R.id.content)).getChildAt(0);
        // Index 2 is the third tab, the one the in-delivery entry asks for.
        assertTrue(((RadioButton) tabs.getChildAt(2)).isChecked());
    }

    @Test
    public void switchToRiderFollowsRiderState() throws Exception {
        Activity toVerify = open("token-user");
        // With the plain user token, the reply sends the user on to fill in identity information.
        clickAndAwaitReply(toVerify, R.id.tv_switch_rider_user);
        assertEquals(IdentityInformationActivity.class, shadowOf(shadowOf(toVerify).getNextStartedActivity()).getIntentClass());

        // A rider whose details are still under review gets the verify message as a toast.
        assertEquals(context.getString(R.string.rider_info_verify), toastAfter(open("token-review"), R.id.tv_switch_rider_user));

        Activity verified = open("token-rider");
        clickAndAwaitReply(verified, R.id.tv_switch_rider_user);
        // A verified rider's switch stores identity 3 before the rider home starts.
        assertEquals("3", ConfigUtils.getIdentity(context));
        Intent rider = shadowOf(verified).getNextStartedActivity();
        assertEquals(RiderEndHomeActivity.class, shadowOf(rider).getIntentClass());
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to the
        // user side.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, rider.getFlags());
        assertTrue(verified.isFinishing());
    }

    @Test
    public void switchToRiderReportsServerAndNetworkErrors() throws Exception {
        // An unknown token is expected to produce the login-expired toast.
        assertEquals("登录已失效，请重新登录", toastAfter(open("token-unknown"), R.id.tv_switch_rider_user));
        Activity center = open("token-user");
        // Stopping the server makes the connection fail, so NetManager reports ERROR_NETWORK and
        // the toast shows that code's name.
        server.stop();
        assertEquals("网络访问失败，错误码:ERROR_NETWORK", toastAfter(center, R.id.tv_switch_rider_user));
    }

    @Test
    public void signOutClearsSessionAndOpensLogin() throws Exception {
        Activity center = open("token-user");
        // An identity is set first so that sign-out's removal of it can be observed.
        ConfigUtils.setIdentity(context, "1");
        // Sign-out starts login without a request, so a plain click is enough and there is no
        // reply to wait for.
        Intent login = click(center, R.id.tv_sign_out);
        assertNull(ConfigUtils.getUserToken(context));
        assertNull(ConfigUtils.getIdentity(context));
        assertEquals(LoginActivity.class, shadowOf(login).getIntentClass());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    @Test
    public void versionCheckComparesServerValue() throws Exception {
        Activity center = open("token-user");
        // With the server's starting version, the check reports that the app is up to date.
        assertEquals("已是最新版本", toastAfter(center, R.id.rel_version));
        // Raising the version in the server's data makes the next reply newer than the app.
        server.data().addProperty("version", 5);
        center.findViewById(R.id.rel_version).performClick();
        // The dialog appears only after the reply is posted, so await keeps running the looper
        // until it exists.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已检查到最新版本，是否升级", shadowOf(upgrade).getMessage().toString());
        upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the button click posted to the main looper, before the next started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Upgrading opens the store page for the app's own package.
        assertEquals("market://details?id=com.example.jogging",
                shadowOf(center).getNextStartedActivity().getDataString());
    }
}
