/*
 * Looks up bundled resources by name at runtime through getIdentifier against the app's own
 * package, and turns them into forms the UI can use. A raw resource is read fully and returned as
 * single-line Base64 text, a Manrope face is chosen from four weight buckets, and an ImageView is
 * loaded with one of three logo drawables. The names passed in must match packaged resources.
 */
package app.ixvoto.tv;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Brand assets bundled as app resources. */
public final class TvBrand {
    private TvBrand() {}

    /**
     * Reads the whole raw resource into memory in 8 KB chunks, then encodes it with NO_WRAP so the
     * result has no line breaks. An unknown name resolves to identifier 0, and openRawResource
     * throws a runtime exception that this catch does not convert.
     */
    public static String webAsset(Context context, String name) {
        try (InputStream input = context.getResources().openRawResource(context.getResources().getIdentifier(name, "raw", context.getPackageName()))) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) != -1;) bytes.write(buffer, 0, read);
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException impossible) {
            throw new IllegalStateException("Missing bundled brand asset", impossible);
        }
    }

    /** Picks the bundled Manrope face closest to the requested weight. */
    public static Typeface font(Context context, int weight) {
        // Thresholds are checked from the highest down: 650 maps to semibold, 499 to regular, and
        // anything at or above 700 to bold.
        String name = weight >= 700 ? "bold" : weight >= 600 ? "semibold" :
                weight >= 500 ? "medium" : "regular";
        return context.getResources().getFont(context.getResources().getIdentifier("manrope_" + name, "font", context.getPackageName()));
    }

    public static ImageView logo(Context context, boolean reverse, boolean mark) {
        ImageView image = new ImageView(context);
        // mark takes precedence over reverse, which only chooses between the two horizontal
        // variants.
        String name = mark ? "hhos_mark_navy" :
                reverse ? "hhos_horizontal_reverse" : "hhos_horizontal_primary";
        image.setImageResource(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
        // FIT_START keeps the aspect ratio and aligns the image to the start and top edges.
        image.setScaleType(ImageView.ScaleType.FIT_START);
        image.setContentDescription("Holiday Home OS");
        return image;
    }
}
