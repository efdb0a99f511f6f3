package com.fentalix.screensaver.view.content.activity;

import static com.fentalix.screensaver.view.content.activity.DeskTopActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.controler.tools.settings.SettingsManager;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.screensaver.controler.content.ResourceListManager;
import com.fentalix.screensaver.view.saver.extend.ScreenPreviewActivity;
import com.fentalix.tool.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stub.StubServer;

/**
 * Each test clears three singletons so no settings, resource list or engine state carries over
 * from an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public class SPDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        for (Class c : new Class[] {ResourceListManager.class, SettingsManager.class, DaEngine.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Clicks the view under view that shows text. */
    public static boolean click(View view, String text) {
        // Searches depth first and clicks the first TextView whose whole text equals text. A match
        // whose performClick returns false does not stop the search. The result is false when
        // nothing was clicked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fails with text as the message when no view in the dialog shows it. Then it waits with an
     * always-true condition before the next step.
     */
    static void click(Dialog dialog, String text) throws InterruptedException {
        assertTrue(text, click(dialog.getWindow().getDecorView(), text));
        waitFor(() -> true);
    }

    private SPDetailActivity start(String type, int position) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPDetailActivity.class)
                .putExtra("comResourceType", type).putExtra("comResourcePosition", position);
        SPDetailActivity activity = Robolectric.buildActivity(SPDetailActivity.class, intent).setup().get();
        // Returns only once a resource is current and no dialog is up, so later clicks land on the
        // detail screen.
        waitFor(() -> activity.getCurrentResource() != null && !activity.dialogShowing);
        return activity;
    }

    @Test
    public void opensOnPositionLoadsTheNextPageAtTheEndAndTipsOnce() throws Exception {
        // Type "1" opened at position 2 must show resource 103. The list must grow to 5 entries
        // without any toast yet.
        SPDetailActivity activity = start("1", 2);
        waitFor(() -> activity.getResourceList().size() == 5);
        assertEquals("103", activity.getCurrentResource().getResourceId());
        assertEquals(0, ShadowToast.shownToastCount());
        // Selecting the last of 5 shows the end tip. Leaving it and coming back must not show the
        // tip again, so only one toast appears in all.
        activity.gallery.setSelection(4);
        waitFor(() -> "已经是最后一个了".equals(ShadowToast.getTextOfLatestToast()));
        activity.gallery.setSelection(3);
        activity.gallery.setSelection(4);
        waitFor(() -> true);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void settingAPaidResourcePaysThenTurnsTheScreensaverOn() throws Exception {
        SPDetailActivity activity = start("1", 1);
        // Position 1 is resource 102. It must go through payment under its own id as feature key
        // before the screensaver is switched on.
        activity.findViewById(ResourceUtil.getViewId(activity, "detail_set")).performClick();
        click(ShadowDialog.getLatestDialog(), "设为屏保");
        waitFor(() -> SettingsManager.getInstance(activity).getBoolean("screen_switcher"));
        assertEquals("102", activity.payInfo.featureKey);
        assertEquals("102", activity.prefs.getString("screen_resource_id", null));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loadingDialogShowing);
    }

    @Test
    public void previewOpensThePreviewScreenAndAMissingPictureShowsTheTip() throws Exception {
        SPDetailActivity activity = start("1", 0);
        activity.findViewById(ResourceUtil.getViewId(activity, "detail_preview")).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ScreenPreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Resources of type "3" lack their picture. Preview must show a tip, close the loading
        // dialog and start nothing.
        SPDetailActivity broken = start("3", 0);
        broken.findViewById(ResourceUtil.getViewId(broken, "detail_preview")).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("丢失的图片"));
        assertFalse(broken.loadingDialogShowing);
        assertEquals(null, shadowOf(broken).getNextStartedActivity());
    }

    @Test
    public void backAsksFirstStayKeepsTheScreenExitFinishesIt() throws Exception {
        SPDetailActivity activity = start("1", 0);
        activity.onBackPressed();
        // Choosing to stay must close the dialog and keep the activity open.
        click(ShadowDialog.getLatestDialog(), "再玩一会");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(ShadowDialog.getLatestDialog(), "退出");
        // a new user declines the trial, then the ad-free version
        click(ShadowDialog.getLatestDialog(), "否");
        click(ShadowDialog.getLatestDialog(), "否");
        assertTrue(activity.isFinishing());
    }
}
