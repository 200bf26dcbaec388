/*
 * Builds a dotted, four-part version text by reading four BUILD settings from ApplicationSettings,
 * each keyed by a static string built at class load. It appends a suffix when a fifth, boolean
 * setting is true.
 */
package fr.pcsoft.wdjava.core.version;

import fr.pcsoft.wdjava.core.application.ApplicationSettings;
import fr.pcsoft.wdjava.core.application.BuildKey;

public final class BuildInfo {
    private final static String[] strings = new String[]{
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray(""))
    };
    public static String getVersion() {
        String result = new StringBuilder(8)
                .append(ApplicationSettings.getValue(BuildKey.BUILD, strings[2]))
                .append('.')
                .append(ApplicationSettings.getValue(BuildKey.BUILD, strings[4]))
                .append('.')
                .append(ApplicationSettings.getValue(BuildKey.BUILD, strings[5]))
                .append('.')
                .append(ApplicationSettings.getValue(BuildKey.BUILD, strings[0]))
                .toString();
        // strings[1] is appended only when getBoolean returns true for the key strings[3];
        // otherwise the dotted text is returned as is.
        return ApplicationSettings.getBoolean(BuildKey.BUILD, strings[3]) ? result + strings[1] : result;
    }
    /**
     * Overwrites each char with its XOR against one of five keys, selected by index modulo 5, then
     * interns the result.
     */
    private static String decrypt(char[] input) {
        char[] output = input;
        for (int i = 0, len = output.length; len > i; i++) {
            int k = 0;
            switch (i % 5) {
                case 0:
                    k = 124;
                    break;
                case 1:
                    k = 108;
                    break;
                case 2:
                    k = 7;
                    break;
                case 3:
                    k = 83;
                    break;
                default:
                    k = 31;
                    break;
            }
            output[i] = (char) (output[i] ^ k);
        }
        return new String(output).intern();
    }
    private static char[] toCharArray(String s) {
        char[] a = s.toCharArray();
        // Only one-character input receives this extra XOR with 31 before the per-index pass.
        if (a.length == 1) {
            a[0] ^= 31;
        }
        return a;
    }
}
