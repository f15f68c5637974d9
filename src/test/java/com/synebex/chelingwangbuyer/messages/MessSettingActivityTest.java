/*
 * Tests MessSettingActivity, opened from SettingActivity's notifications entry. Before each test,
 * user 7's stored settings are seeded. Each test then compares the three SwitchButtons and the
 * hours text with that JSON, read back through stored(). A switch tap saves one key and toasts. A
 * refused save turns the switch back. The hour picker is a popup with two NumberPickers whose end
 * wheel depends on the start hour; confirming saves both as a two-number array.
 */
package com.synebex.chelingwangbuyer.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.MessSettingActivity;
import com.synebex.chelingwangbuyer.activity.SettingActivity;
import com.synebex.chelingwangbuyer.server.MessageArea;
import com.synebex.chelingwangbuyer.view.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The notification settings, reached from the settings screen: push, voice and SMS switches and the
 * hours in which pushes arrive.
 */
public class MessSettingActivityTest extends AppTestBase {

    @Before
    public void setUp() {
        logIn("7");
        // Only the voice flag and the hour range are seeded. The push and SMS keys are absent, and
        // the screen shows them as on.
        backend.load("{\"mess_settings\":{\"users\":{\"7\":{\"receive_human_voice\":\"0\",\"receive_msg_time_range\":[8,22]}}}}");
    }

    /** Opens the settings screen and, from it, the notification settings. */
    private static MessSettingActivity open() {
        // The screen is reached through the settings entry, so that entry's intent is checked as
        // well.
        SettingActivity settings = start(SettingActivity.class, intent(SettingActivity.class));
        tap(settings.findViewById(R.id.ll_mess));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MessSettingActivity.class.getName(), next.getComponent().getClassName());
        return start(MessSettingActivity.class, next);
    }

    /**
     * Returns user 7's stored settings object, read fresh after each change so it reflects what
     * the screen sent.
     */
    private static JsonObject stored() {
        return backend.section("mess_settings", MessageArea.Settings.class).users.get("7");
    }

    @Test
    public void theScreenShowsTheSavedSettings() {
        MessSettingActivity activity = open();
        assertEquals("消息通知", text(activity, R.id.tv_title));
        assertTrue(((SwitchButton) activity.findViewById(R.id.sb_newmess)).isChecked());
        assertFalse(((SwitchButton) activity.findViewById(R.id.sb_yy)).isChecked());
        assertTrue(((SwitchButton) activity.findViewById(R.id.sb_phone_message)).isChecked());
        assertEquals("每日 08:00 - 当日22:00", text(activity, R.id.tv_sleep));
    }

    @Test
    public void eachSwitchSavesItsSetting() {
        MessSettingActivity activity = open();
        int[] switches = {R.id.sb_newmess, R.id.sb_yy, R.id.sb_phone_message};
        String[] keys = {"receive_msg_notify", "receive_human_voice", "receive_sms_notify"};
        // The seed leaves push and SMS on and voice off, so one tap each saves push and SMS as "0"
        // and voice as "1".
        String[] saved = {"0", "1", "0"};
        for (int i = 0; i < switches.length; i++) {
            tap(activity.findViewById(switches[i]));
            settle();
            assertEquals(keys[i], saved[i], stored().get(keys[i]).getAsString());
            assertEquals("设置成功", toast());
        }
        // Voice still holds "1" after the later taps, so each switch saves only its own key.
        assertEquals("1", stored().get("receive_human_voice").getAsString());
    }

    @Test
    public void aRefusedSwitchGoesBackAndIsNotSentAgain() {
        MessSettingActivity activity = open();
        // Sessions end before the tap, so the save is refused.
        backend.endSessions("7");
        SwitchButton voice = activity.findViewById(R.id.sb_yy);
        tap(voice);
        settle();
        assertFalse(voice.isChecked());
        assertEquals("登录已失效，请重新登录", toast());
        // Exactly one toast shows, so turning the switch back does not send the setting again.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("0", stored().get("receive_human_voice").getAsString());
    }

    @Test
    public void theHourPickerSetsTheReceiveHours() {
        MessSettingActivity activity = open();
        tap(activity.findViewById(R.id.ll_set_time));
        // Idling the main looper attaches the picker popup to the decor view, where tv_ok and the
        // wheels are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View picker = activity.getWindow().getDecorView().findViewById(R.id.tv_ok);
        assertNotNull(picker);
        TextView current = activity.findViewById(R.id.tv_last_time);
        assertEquals("每日 08:00 - 当日22:00", current.getText().toString());
        List<NumberPicker> wheels = new ArrayList<>();
        collectWheels(activity.getWindow().getDecorView(), wheels);
        assertEquals(2, wheels.size());
        // Each wheel's value indexes its displayed labels, so the seeded 8 and 22 map to the rows
        // showing 08:00 and 22:00.
        assertEquals("08:00", wheels.get(0).getDisplayedValues()[wheels.get(0).getValue()]);
        assertEquals("22:00", wheels.get(1).getDisplayedValues()[wheels.get(1).getValue()]);
        // Turning the start wheel to row 9 (09:00) rebuilds the end wheel to begin one hour later,
        // at 10:00. Row 8 of the end wheel is then 10 + 8 = 18, which is why [9,18] is saved.
        turn(wheels.get(0), 9);
        assertEquals("10:00", wheels.get(1).getDisplayedValues()[0]);
        turn(wheels.get(1), 8);
        tap(activity.findViewById(R.id.tv_ok));
        settle();
        assertEquals("[9,18]", stored().get("receive_msg_time_range").toString());
        assertEquals("修改推送时间成功", toast());
        assertEquals("每日 09:00 - 当日18:00", text(activity, R.id.tv_sleep));
        // Confirming closes the popup, so tv_ok is no longer in the decor view.
        assertEquals(null, activity.getWindow().getDecorView().findViewById(R.id.tv_ok));
    }

    /** The user turns the wheel to that row. */
    private static void turn(NumberPicker wheel, int row) {
        // setValue alone does not call the change listener. The listener is called by hand with
        // the old and new rows, as a user's scroll would do.
        int old = wheel.getValue();
        wheel.setValue(row);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, row);
    }

    /**
     * Depth-first walk that collects every NumberPicker below the view, in child order.
     */
    private static void collectWheels(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }
}
