/*
 * Pulls the first substring that matches a regular expression read from the extractPattern flag
 * when each instance is created.
 */
package app.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class PatternMatcher {
    public final Pattern pattern;

    {
        Pattern pattern = null;
        try {
            pattern = Pattern.compile(ConfigRegistry.instance.flagReader.read(Flags.extractPattern));
        } catch (PatternSyntaxException e) {
            // An invalid pattern leaves the field null, and extractMatch then returns null for
            // every input.
            pattern = null;
        }
        this.pattern = pattern;
    }

    public final String extractMatch(String str) {
        Pattern pattern = this.pattern;
        if (pattern != null && str != null) {
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                // Returns the whole first match found anywhere in the string, not a capture group.
                return matcher.group();
            }
        }

        return null;
    }
}
