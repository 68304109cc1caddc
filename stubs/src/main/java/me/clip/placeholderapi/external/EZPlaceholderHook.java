/* Stand-in for PlaceholderAPI's EZPlaceholderHook, written for the Hugs plugin's stand-in server; not PlaceholderAPI. */
package me.clip.placeholderapi.external;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class EZPlaceholderHook {
    private static final Map<String, EZPlaceholderHook> HOOKS = new HashMap<>();
    /** %<identifier>_<params>%, the identifier running up to the first underscore. */
    private static final Pattern TOKEN = Pattern.compile("%([^%_]+)_([^%]+)%");

    private final String identifier;

    public EZPlaceholderHook(JavaPlugin plugin, String identifier) {
        this.identifier = identifier;
    }

    public abstract String onPlaceholderRequest(Player player, String params);

    public void hook() {
        HOOKS.put(identifier, this);
    }

    /** Fills each token from its identifier's hook; a token with no hook or a null answer stays as it is. */
    public static String setPlaceholders(Player player, String text) {
        Matcher token = TOKEN.matcher(text);
        StringBuffer out = new StringBuffer();
        while (token.find()) {
            EZPlaceholderHook hook = HOOKS.get(token.group(1));
            String value = hook == null ? null : hook.onPlaceholderRequest(player, token.group(2));
            token.appendReplacement(out, Matcher.quoteReplacement(value == null ? token.group() : value));
        }
        token.appendTail(out);
        return out.toString();
    }
}
