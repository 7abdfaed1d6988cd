// Stand-in for the game's Language: the strings of every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

import net.minecraft.network.chat.Component;

public class Language {
    private static Map<String, String> strings;

    /** The key's text with its %s filled in; an unknown key shows as itself. */
    public static String format(String key, Object... args) {
        String text = strings().getOrDefault(key, key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        try {
            // Any Java format conversion works here; the game's translations accept only %s, its
            // numbered form and %%.
            return String.format(text, shown);
        } catch (IllegalFormatException e) {
            return text;
        }
    }

    /**
     * Only en_us.json files are read, while the game loads the chosen language over English.
     */
    private static synchronized Map<String, String> strings() {
        if (strings != null) return strings;
        strings = new HashMap<>();
        try {
            for (URL assets : Collections.list(Language.class.getClassLoader().getResources("assets")))
                try (Stream<Path> namespaces = Files.list(Path.of(assets.toURI()))) {
                    for (Path lang : namespaces.map(n -> n.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList())
                        JsonParser.parseString(Files.readString(lang)).getAsJsonObject()
                            .entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
                }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return strings;
    }
}
