/*
 * Reads the Content-Disposition header text and pulls out the first double-quoted filename value.
 */
package cn.dorvanex.open.call;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.NonNull;

import org.checkerframework.checker.nullness.qual.Nullable;

public record ContentDisposition(@NonNull String value) {

    /**
     * Only a quoted value matches: attachment; filename = "a.txt" gives a.txt, while
     * filename=a.txt without quotes gives null.
     */
    public static final Pattern FILENAME_PATTERN = Pattern.compile("filename *= *\"([^\"]+)\"");

    @Nullable
    public String getFilename() {
        return Optional.of(FILENAME_PATTERN.matcher(value)).filter(Matcher::find).map(it -> it.group(1)).orElse(null);
    }

}
