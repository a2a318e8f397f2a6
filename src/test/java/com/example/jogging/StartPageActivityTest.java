/*
 * Robolectric tests of how StartPageActivity starts up. On a first launch (FIRST_START unset) it
 * shows a ConfirmAgreementDialog with agreement HTML; accepting stores the flag and goes to login,
 * while declining only finishes. On later launches it routes after a delay according to the stored
 * token and identity. The helpers read results from the shadows: the queue of started intents and
 * the last HTML loaded into a WebView.
 */
package com.example.jogging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.jogging.dialog.ConfirmAgreementDialog;
import com.example.jogging.riderEnd.activity.RiderEndHomeActivity;
import com.example.jogging.userTerminal.activity.ClientHomepageActivity;
import com.example.jogging.userTerminal.activity.ProtocolActivity;
import com.example.jogging.userTerminal.activity.StartPageActivity;
import com.example.jogging.utils.ConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest extends ServerTestBase {
    /**
     * The application context, handed to ConfigUtils both to seed stored values before a launch
     * and to read back what the activity stored.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The HTML can arrive after setup returns, so this waits until the shadow has recorded a
     * loadDataWithBaseURL call and then returns the data of the latest such call.
     */
    private static String shownHtml(WebView webView) throws InterruptedException {
        await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Each call takes one intent off the shadow's queue of started activities, so a second call
     * reads the second start. Null means nothing more was started.
     */
    private static Class<?> next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    @Test
    public void firstLaunchShowsServerAgreementInDialog() throws Exception {
        // Robolectric gives each test fresh app state, so FIRST_START is unset here and the dialog
        // appears during setup.
        Robolectric.buildActivity(StartPageActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmAgreementDialog);
        assertTrue(shownHtml(dialog.findViewById(R.id.webView_content)).contains("隐私政策"));
    }

    @Test
    public void acceptStoresFlagAndRoutesToLogin() {
        Activity activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        // The flag is stored as the string "false", which is the value launchWith writes to skip
        // the dialog.
        assertEquals("false", ConfigUtils.getOther(context, ConfigUtils.FIRST_START));
        assertEquals(LoginActivity.class, next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineFinishesAndStoresNothing() {
        Activity activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        // Declining leaves FIRST_START unset, the same state a first launch starts from.
        assertNull(ConfigUtils.getOther(context, ConfigUtils.FIRST_START));
        assertNull(next(activity));
        assertTrue(activity.isFinishing());
    }

    /**
     * Seeds a logged-in user with the given identity and FIRST_START "false", launches, and checks
     * that nothing starts at once. It then advances time so the delayed routing runs. Stored
     * values persist between calls within one test.
     */
    private Class<?> launchWith(String identity) {
        ConfigUtils.setOther(context, ConfigUtils.FIRST_START, "false");
        ConfigUtils.setUserToken(context, "token-user");
        ConfigUtils.setUserPhone(context, "13800000000");
        ConfigUtils.setIdentity(context, identity);
        Activity activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        assertNull(next(activity));
        // Advances the paused main looper one second, which runs tasks posted with delays up to
        // that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next(activity);
    }

    @Test
    public void laterLaunchRoutesByIdentity() {
        // Identity "1" leads to ClientHomepageActivity, "3" to RiderEndHomeActivity and "2" to
        // LoginActivity. Each call overwrites the previous call's stored values.
        assertEquals(ClientHomepageActivity.class, launchWith("1"));
        assertEquals(RiderEndHomeActivity.class, launchWith("3"));
        assertEquals(LoginActivity.class, launchWith("2"));
        // These checks follow the identity "2" launch, so they show that this launch cleared the
        // token, identity and phone.
        assertNull(ConfigUtils.getUserToken(context));
        assertNull(ConfigUtils.getIdentity(context));
        assertNull(ConfigUtils.getUserPhone(context));
    }

    @Test
    public void missingTokenOpensOnlyLogin() {
        ConfigUtils.setOther(context, ConfigUtils.FIRST_START, "false");
        ConfigUtils.setIdentity(context, "1");
        Activity activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class, next(activity));
        // A second null confirms that login is the only start, with no home page opened alongside
        // it despite identity "1".
        assertNull(next(activity));
    }

    @Test
    public void agreementLinksOpenProtocolWithItsText() throws Exception {
        Activity activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // links[i] pairs with texts[i]: each link must open the agreement containing that text.
        int[] links = {R.id.tv_privacy_agreement_details, R.id.tv_service_agreement_details};
        String[] texts = {"隐私政策", "用户服务协议"};
        for (int i = 0; i < links.length; i++) {
            dialog.findViewById(links[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProtocolActivity.class, shadowOf(intent).getIntentClass());
            // Building ProtocolActivity from the very intent that was started proves the intent
            // alone carries which agreement to show.
            Activity protocol = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
            // Takes the first child of the content frame, where the activity's root view sits, and
            // casts it, which assumes that root is the WebView.
            WebView webView = (WebView) ((ViewGroup) protocol.findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(shownHtml(webView).contains(texts[i]));
        }
    }
}
