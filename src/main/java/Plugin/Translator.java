package Plugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.yaml.snakeyaml.Yaml;

/**
 * Translates messages by lang/<language>.yml, a map from each English message to its translation;
 * a language with no file leaves messages as written.
 */
class Translator {

	static Map<String, String> messages = new HashMap<String, String>();

	static void setLanguage(String language) {
		// Reset first, so a language with no file translates nothing.
		messages = new HashMap<String, String>();
		try(InputStream stream = Translator.class.getResourceAsStream("/lang/" + language + ".yml")) {
			if(stream != null)
				messages = new Yaml().load(stream);
		} catch(IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String translate(String message, Object... args) {
		String translation = messages.get(message);
		// Untranslated, the message itself is the format; '&' codes become colors after
		// formatting, arguments included.
		return ChatColor.translateAlternateColorCodes('&', String.format(translation == null ? message : translation, args));
	}
}
