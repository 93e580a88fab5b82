/*
 * Streams a bundled payload to an output while hashing it with SHA-256. It rejects the payload
 * unless both the byte count and the lowercase hex digest match the expected values. The output
 * has already received the bytes when verification fails, so callers must discard it on exception.
 */
package app.ixvoto.tv.setup;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Locale;

public final class PayloadVerifier {
    private PayloadVerifier() {}

    public static void copy(InputStream input, OutputStream output,
            String expected, long size) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] buffer = new byte[32768]; long total = 0; int read;
        while ((read = input.read(buffer)) != -1) {
            total += read;
            // Checking the size inside the loop stops an oversized stream early instead of reading
            // all of it.
            if (total > size) throw new IOException("Unexpected bundled app size");
            digest.update(buffer, 0, read); output.write(buffer, 0, read);
        }
        // expected must be lowercase hex, since hex emits lowercase and equals is case-sensitive.
        if (total != size || !hex(digest.digest()).equals(expected))
            throw new IOException("Bundled app verification failed");
    }

    public static String hex(byte[] bytes) {
        StringBuilder value = new StringBuilder();
        // Masking with 0xff turns the signed byte into 0–255, so -1 prints as ff rather than a
        // sign-extended value.
        for (byte item : bytes) value.append(String.format(Locale.ROOT, "%02x", item & 0xff));
        return value.toString();
    }
}
