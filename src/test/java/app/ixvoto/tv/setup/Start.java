package app.ixvoto.tv.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start command, not a test: starts the app as a TV's launcher would and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLeanbackLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        print(Robolectric.buildActivity(type, launch).setup().get().findViewById(android.R.id.content));
    }

    private static void print(View view) {
        if (view instanceof ImageView) System.out.println("logo: " + view.getContentDescription());
        else if (view instanceof Button) System.out.println("button: " + ((Button) view).getText()
                + (view.getVisibility() == View.VISIBLE ? " (shown)" : " (hidden)"));
        else if (view instanceof TextView) System.out.println("text: " + ((TextView) view).getText());
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i));
    }
}
