/*
 * Handles PackageInstaller status broadcasts for the install session that SetupActivity stored in
 * its preferences, turning each status into a state string and a user-facing message. The outcome
 * is committed to those preferences so it survives process death. A pending confirmation intent is
 * kept in a static field for the activity to launch. If an activity is registered in foreground,
 * its refresh runs on the UI thread so the screen re-reads the stored state.
 */
package app.ixvoto.tv.setup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInstaller;

import java.lang.ref.WeakReference;

public final class InstallResultReceiver extends BroadcastReceiver {
    static final String ACTION = "app.ixvoto.tv.setup.INSTALL_RESULT";
    /** Activity-lifetime handle only; persisted state survives process death. */
    static WeakReference<SetupActivity> foreground = new WeakReference<>(null);
    /**
     * Set only while user action is pending and cleared on every other status, so a stale
     * confirmation screen is never reused. It is held in memory only.
     */
    static Intent confirmation;

    @Override public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) return;
        SharedPreferences pref = SetupActivity.prefs(context);
        int session = intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1);
        // Broadcasts for other or older sessions are ignored. A missing extra gives -1 and a
        // missing stored id defaults to -2, so the two defaults never match each other.
        if (session < 0 || session != pref.getInt("session", -2)) return;
        // A missing status extra is treated as a plain failure.
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS,
                PackageInstaller.STATUS_FAILURE);
        String state, message;
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            confirmation = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (confirmation == null) {
                state = "failed";
                message = "Android did not provide an installation screen. Choose Try again.";
            } else {
                state = "confirm"; message = "Confirm Install on Android’s next screen.";
            }
        } else {
            confirmation = null;
            state = status == PackageInstaller.STATUS_SUCCESS ? "success" : "failed";
            message = status == PackageInstaller.STATUS_SUCCESS ? "IxvoTo TV is installed." :
                    status == PackageInstaller.STATUS_FAILURE_ABORTED ?
                    "Installation was cancelled. Your existing TV app has not been removed." :
                    status == PackageInstaller.STATUS_FAILURE_STORAGE ?
                    "The TV needs more free storage. Free some space, then try again." :
                    status == PackageInstaller.STATUS_FAILURE_BLOCKED ?
                    "Android blocked this installation. Check the TV’s installation permission and security notice." :
                    status == PackageInstaller.STATUS_FAILURE_CONFLICT ?
                    "Android found an incompatible installed app. No app was uninstalled. Contact the property owner before replacing it." :
                    "Android could not finish installation. Your existing app has not been removed. Choose Try again or inspect the TV’s security notice.";
        }
        // commit writes to disk before onReceive returns, so the outcome persists even if the
        // process ends right after the broadcast.
        pref.edit().putString("state", state).putString("message", message).commit();
        SetupActivity active = foreground.get();
        // refresh runs on the activity's UI thread.
        if (active != null) active.runOnUiThread(active::refresh);
    }
}
