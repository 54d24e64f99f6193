/*
 * Tests the settings screen opened from the main menu: keeping the word size, sending a changed
 * personal e-mail to the server, and logging out. The settings helper clicks the menu item and
 * waits until the account-and-name label has text, the sign that personal data has arrived, so
 * each test reads fields only after that. State carries between screens through User's static
 * getters and the App.sp preferences, and the tests assert on both directly.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.ACCOUNT;
import static tw.com.solroro.mobilefpc.crm.AppRun.PASSWORD;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import tw.com.solroro.mobilefpc.crm.Model.User;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingTest {
    @Before
    public void setUp() {
        AppRun.server();
    }

    /** The menu's settings item, and the screen it opens once the personal data has arrived. */
    private static SettingActivity settings(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.setting_menu_item);
        SettingActivity setting = (SettingActivity) AppRun.next(main);
        idleUntil(() -> setting.<TextView>findViewById(R.id.tvAccountAndName).length() > 0);
        return setting;
    }

    private static String text(SettingActivity setting, int id) {
        return setting.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void aChosenWordSizeIsKept() {
        MainActivity main = AppRun.logIn(ACCOUNT, PASSWORD);
        SettingActivity setting = settings(main);
        // The label shows account and name on two lines, joined by a newline.
        assertEquals("A123456\n王小明", text(setting, R.id.tvAccountAndName));
        ImageView logo = setting.findViewById(R.id.logo);
        idleUntil(() -> logo.getDrawable() != null); // the photo from personalPhotoUrl
        AppRun.screenshot(setting, "setting");
        // Choosing large sets 1.2 both in User and in preferences under WordSize, and a newly
        // opened settings screen shows large as checked.
        setting.<RadioButton>findViewById(R.id.rbLarge).performClick();
        assertEquals(1.2f, User.getwordSize(), 0f);
        assertEquals(1.2f, App.sp.getFloat("WordSize", 0f), 0f);
        assertTrue(settings(main).<RadioButton>findViewById(R.id.rbLarge).isChecked());
    }

    @Test
    public void aChangedPersonalEMailReachesTheServerAndShowsAgain() {
        MainActivity main = AppRun.logIn("B234567", "sales88");
        SettingActivity setting = settings(main);
        assertEquals("B234567\n陳美玲", text(setting, R.id.tvAccountAndName));
        // Saving shows the toast once the server accepts the change; a fresh settings screen,
        // which loads personal data again, shows the new personal address while the company
        // address stays as before.
        setting.<EditText>findViewById(R.id.etEMail).setText("meiling@mail.example");
        setting.findViewById(R.id.save).performClick();
        idleUntil(() -> "已更新個人資料".equals(ShadowToast.getTextOfLatestToast()));
        SettingActivity again = settings(main);
        assertEquals("meiling@mail.example", text(again, R.id.etEMail));
        assertEquals("b234567@fpc.example", text(again, R.id.etCompanyEMail));
    }

    @Test
    public void logoutEndsTheSessionAndShowsTheLoginScreen() {
        SettingActivity setting = settings(AppRun.logIn(ACCOUNT, PASSWORD));
        setting.<RadioButton>findViewById(R.id.rbSmall).performClick();
        // The token is saved before logout so that it can be put back afterwards.
        String token = User.getAccessToken();
        setting.findViewById(R.id.btLogout).performClick();
        idleUntil(setting::isFinishing);
        AppRun.screenshot((LoginActivity) AppRun.next(setting), "login-after-logout");
        // Logout leaves an empty token and starts the login screen.
        assertEquals("", User.getAccessToken());
        assertEquals(1.5f, App.sp.getFloat("WordSize", 0f), 0f); // what the next start reads

        // the server refuses the old token: the screen goes back to login
        User.setAccessToken(token);
        SettingActivity old = AppRun.open(SettingActivity.class, new Intent(App.sInstance, SettingActivity.class));
        idleUntil(old::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
    }
}
