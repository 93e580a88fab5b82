package app.ixvoto.tv.setup;

import static android.content.pm.PackageInstaller.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<SetupActivity> controller;

    private SetupActivity open() {
        controller = Robolectric.buildActivity(SetupActivity.class).setup();
        return controller.get();
    }

    private int install(SetupActivity screen) {
        screen.action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return SetupActivity.prefs(app).getInt("session", -1);
    }

    /** Plays Android's part: the result broadcast with the extras that Android adds. */
    private void result(int session, int status, Intent confirm) {
        app.sendBroadcast(new Intent(InstallResultReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(EXTRA_SESSION_ID, session).putExtra(EXTRA_STATUS, status)
                .putExtra(Intent.EXTRA_INTENT, confirm));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean committed() {
        // Robolectric sends a committed session's IntentSender at once.
        return shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(intent -> InstallResultReceiver.ACTION.equals(intent.getAction()));
    }

    @Test public void buttonCommitsStoredSession() {
        SetupActivity screen = open();
        assertEquals("Install IxvoTo TV", screen.action.getText().toString());
        int session = install(screen);
        assertNotNull(app.getPackageManager().getPackageInstaller().getSessionInfo(session));
        assertEquals("installing", SetupActivity.prefs(app).getString("state", null));
        assertTrue(committed());
    }

    @Test public void payloadFailingItsCheckAbandonsSession() {
        String good = SetupActivity.sha256;
        SetupActivity.sha256 = "0";
        try {
            int session = install(open());
            assertNull(app.getPackageManager().getPackageInstaller().getSessionInfo(session));
            assertEquals("failed", SetupActivity.prefs(app).getString("state", null));
            assertFalse(committed());
        } finally { SetupActivity.sha256 = good; }
    }

    @Test public void successReachesOpenScreen() {
        SetupActivity screen = open();
        result(install(screen), STATUS_SUCCESS, null);
        assertEquals("IxvoTo TV is installed.", screen.status.getText().toString());
        assertEquals(View.GONE, screen.action.getVisibility());
    }

    @Test public void confirmOpensAndroidsScreenOnce() {
        SetupActivity screen = open();
        result(install(screen), STATUS_PENDING_USER_ACTION, new Intent("confirm.install"));
        assertEquals("Confirm Install on Android’s next screen.", screen.status.getText().toString());
        assertEquals("confirm.install", shadowOf(screen).getNextStartedActivity().getAction());
        controller.pause().resume();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test public void confirmWithoutScreenFails() {
        SetupActivity screen = open();
        result(install(screen), STATUS_PENDING_USER_ACTION, null);
        assertEquals("Android did not provide an installation screen. Choose Try again.", screen.status.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test public void tryAgainReplacesFailedSessionAndIgnoresItsLateResult() {
        SetupActivity screen = open();
        int first = install(screen);
        result(first, STATUS_FAILURE_STORAGE, null);
        assertEquals("The TV needs more free storage. Free some space, then try again.", screen.status.getText().toString());
        assertEquals("Try again", screen.action.getText().toString());
        assertNotEquals(first, install(screen));
        result(first, STATUS_SUCCESS, null);
        assertEquals("installing", SetupActivity.prefs(app).getString("state", null));
        assertEquals(View.VISIBLE, screen.action.getVisibility());
    }

    @Test public void nextStartShowsResultThatCameWhileClosed() {
        int session = install(open());
        controller.pause().stop().destroy();
        result(session, STATUS_FAILURE_ABORTED, null);
        assertEquals("Installation was cancelled. Your existing TV app has not been removed.", open().status.getText().toString());
    }
}
