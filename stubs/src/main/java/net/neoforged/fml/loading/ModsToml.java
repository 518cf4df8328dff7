// Stand-in for FML's reading of META-INF/neoforge.mods.toml (not the real code): the mod ids and mixin configs.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public record ModsToml(URL url, List<String> modIds, List<String> mixinConfigs) {
    public static final String PATH = "META-INF/neoforge.mods.toml";
    /**
     * Only key = "value" lines with a double-quoted string match. Single-quoted, multi-line and
     * inline-table values, which TOML allows, are skipped.
     */
    private static final Pattern ENTRY = Pattern.compile("^\\s*(\\w+)\\s*=\\s*\"([^\"]*)\"");

    public static ModsToml read() {
        URL url = ClassLoader.getSystemResource(PATH);
        if (url == null) {
            throw new IllegalStateException("No " + PATH + " on the class path");
        }
        List<String> modIds = new ArrayList<>();
        List<String> mixins = new ArrayList<>();
        String table = "";
        try (InputStream in = url.openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                String trimmed = line.trim();
                if (trimmed.startsWith("[")) {
                    table = trimmed;
                    continue;
                }
                Matcher entry = ENTRY.matcher(line);
                if (entry.find()) {
                    if (table.equals("[[mods]]") && entry.group(1).equals("modId")) {
                        modIds.add(entry.group(2));
                    } else if (table.equals("[[mixins]]") && entry.group(1).equals("config")) {
                        mixins.add(entry.group(2));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new ModsToml(url, modIds, mixins);
    }
}
