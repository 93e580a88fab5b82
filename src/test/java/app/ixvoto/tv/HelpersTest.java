package app.ixvoto.tv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.provider.Settings;
import android.widget.Button;

import app.ixvoto.tv.setup.PayloadVerifier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private static final String ABC = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
    private final Context context = RuntimeEnvironment.getApplication();

    private int id(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    @Test public void webAssetIsBase64WithoutLineBreaks() throws Exception {
        byte[] file = Files.readAllBytes(Paths.get("src/main/res/raw/manrope_web.ttf"));
        assertEquals(Base64.getEncoder().encodeToString(file), TvBrand.webAsset(context, "manrope_web"));
        assertThrows(Resources.NotFoundException.class, () -> TvBrand.webAsset(context, "missing"));
    }

    @Test public void fontFallsToNearestLowerFace() {
        assertEquals(context.getResources().getFont(id("manrope_semibold", "font")), TvBrand.font(context, 650));
        assertEquals(context.getResources().getFont(id("manrope_regular", "font")), TvBrand.font(context, 400));
        assertNotEquals(TvBrand.font(context, 650), TvBrand.font(context, 400));
    }

    @Test public void logoMarkWinsOverReverse() {
        assertEquals(id("hhos_mark_navy", "drawable"), logo(true, true));
        assertEquals(id("hhos_horizontal_reverse", "drawable"), logo(true, false));
        assertEquals(id("hhos_horizontal_primary", "drawable"), logo(false, false));
    }

    private int logo(boolean reverse, boolean mark) {
        return shadowOf(TvBrand.logo(context, reverse, mark).getDrawable()).getCreatedFromResId();
    }

    @Test @Config(qualifiers = "hdpi") public void styleSetsFocusStatesAndSizesByDensity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(activity);
        TvSetupUi.style(activity, button);
        StateListDrawable states = (StateListDrawable) button.getBackground();
        int[] focused = { android.R.attr.state_focused };
        states.setState(focused);
        assertEquals(0xFF073747, ((GradientDrawable) states.getCurrent()).getColor().getDefaultColor());
        states.setState(new int[0]);
        assertEquals(0xFFFBF8F1, ((GradientDrawable) states.getCurrent()).getColor().getDefaultColor());
        assertEquals(0xFFFBF8F1, button.getTextColors().getColorForState(focused, 0));
        assertEquals(0xFF073747, button.getTextColors().getDefaultColor());
        assertEquals(78, button.getMinHeight());
        assertEquals(24, button.getPaddingLeft());
        assertEquals(20, button.getPaddingTop());
    }

    @Test public void bootIsStoredCountOrMinusOne() {
        assertEquals(-1, TvSetupUi.boot(context));
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.BOOT_COUNT, 7);
        assertEquals(7, TvSetupUi.boot(context));
    }

    @Test public void copyChecksSizeAndDigest() throws Exception {
        assertEquals("abc", copy("abc"));
        assertThrows(IOException.class, () -> copy("abd"));
        assertThrows(IOException.class, () -> copy("ab"));
        assertThrows(IOException.class, () -> copy("abcd"));
    }

    private static String copy(String input) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PayloadVerifier.copy(new ByteArrayInputStream(input.getBytes()), out, ABC, 3);
        return out.toString();
    }
}
