/*
 * Compiles the given regex on every call and reports whether it matches the whole text, not just
 * part of it.
 */
package com.solrevex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChkPattern {

    private Pattern pattern;
    private Matcher matcher;

    public boolean Check(String text, String mPattern) {

        pattern = Pattern.compile(mPattern);
        matcher = pattern.matcher(text);
        
        return matcher.matches();
    }
}
