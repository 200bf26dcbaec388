/*
 * Error with no fields, whose message and printed trace both come from a two-entry static table.
 * The table is built once at class load by the same per-index XOR pass used in the other error
 * classes.
 */
package fr.pcsoft.wdjava.core.error;

import java.io.PrintStream;
import java.io.PrintWriter;

public class MessageError extends Error {
    private static final String[] strings = new String[]{
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
    };
    /**
     * Each char is XORed with one of five keys, chosen by its index modulo 5; the input array is
     * overwritten and the result is interned.
     */
    private static String decrypt(char[] input) {
        char[] output = input;
        for (int i = 0, len = output.length; len > i; i++) {
            int k = 0;
            switch (i % 5) {
                case 0:
                    k = 119;
                    break;
                case 1:
                    k = 98;
                    break;
                case 2:
                    k = 2;
                    break;
                case 3:
                    k = 116;
                    break;
                default:
                    k = 58;
                    break;
            }
            output[i] = (char) (output[i] ^ k);
        }
        return new String(output).intern();
    }
    private static char[] toCharArray(String s) {
        char[] a = s.toCharArray();
        if (a.length == 1) {
            a[0] ^= 58;
        }
        return a;
    }
    /**
     * The indices are the reverse of ComponentError and FocusError: getMessage reads index 1 and
     * the PrintStream trace reads index 0.
     */
    public String getMessage(){
        return strings[1] ;
    }
    /**
     * This overload and the no-argument one print nothing.
     */
    public void printStackTrace(PrintWriter s){
    }
    public void printStackTrace(){
    }
    public void printStackTrace(PrintStream s){
        s.println( strings[0] );
    }



}
