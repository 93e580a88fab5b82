/*
 * Helpers for the setup screens: one reads the device boot counter, and one gives a Button a
 * focus-driven look for remote-control navigation. The styling builds two rounded backgrounds and
 * matching text colors, keyed on the focused state and sized from the display density.
 */
package app.ixvoto.tv;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.widget.Button;

public final class TvSetupUi {
    public static int boot(Context context) {
        // Any failure, including the setting not existing, yields -1, so callers can treat a
        // negative value as unknown.
        try { return Settings.Global.getInt(context.getContentResolver(), Settings.Global.BOOT_COUNT); }
        catch (Exception ignored) { return -1; }
    }

    public static void style(Activity activity, Button button) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The density is rounded, with a floor of 1 pixel. For example, density 1.5 gives 2, so
        // the corners are 16 px and the focused border is 6 px.
        int stroke = Math.max(1, Math.round(metrics.density));
        GradientDrawable focused = new GradientDrawable();
        focused.setColor(0xFF073747); focused.setCornerRadius(8 * stroke);
        focused.setStroke(3 * stroke, 0xFFE9C784);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(0xFFFBF8F1); normal.setCornerRadius(8 * stroke);
        normal.setStroke(stroke, 0xFFA6B7A5);
        StateListDrawable states = new StateListDrawable();
        // The focused entry must come before the empty catch-all, because StateListDrawable uses
        // the first entry whose states match.
        states.addState(new int[] { android.R.attr.state_focused }, focused);
        states.addState(new int[] {}, normal);
        button.setBackground(states);
        // Removes any state-change animation that the button's style would otherwise apply.
        button.setStateListAnimator(null);
        button.setTextColor(new ColorStateList(
                new int[][] { new int[] { android.R.attr.state_focused }, new int[] {} },
                new int[] { 0xFFFBF8F1, 0xFF073747 }));
        button.setMinHeight(Math.round(52 * metrics.density));
        int padding = 12 * stroke;
        button.setPadding(padding, 10 * stroke, padding, 10 * stroke);
    }

    private TvSetupUi() {}
}
