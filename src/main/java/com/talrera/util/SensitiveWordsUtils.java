package com.talrera.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The sensitive words that chat messages and nicknames must not contain, loaded at start (from
 * the server, or the bundled asset senstiveword.txt).
 */
public class SensitiveWordsUtils {

    private static volatile Set<String> words = Collections.emptySet();

    public static void init(Set<String> wordSet) {
        Set<String> set = new HashSet<>();
        for (String word : wordSet) {
            if (word != null && !word.trim().isEmpty()) set.add(word.trim());
        }
        words = Collections.unmodifiableSet(set);
    }
}
