/*
 * Error tied to the UI control that raised it. The control is kept for getComponent, while the
 * message and the printed trace come from a two-entry static string table that is built once at
 * class load.
 */
package fr.pcsoft.wdjava.core.error;

import fr.pcsoft.wdjava.ui.UIControl;

import java.io.PrintStream;
import java.io.PrintWriter;

public class ComponentError extends Error {
    private static final String[] strings = new String[]{
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
    };
    private UIControl component = null ;
    public ComponentError(UIControl _component) {
        component = _component ;
    }
    /**
     * Works in place on the given array: each char is XORed with a key picked by its index modulo
     * 5, and the result is interned so that equal outputs share one String instance.
     */
    private static String decrypt(char[] input) {
        char[] output = input;
        for (int i = 0, len = output.length; len > i; i++) {
            int k = 0;
            switch (i % 5) {
                case 0:
                    k = 97;
                    break;
                case 1:
                    k = 36;
                    break;
                case 2:
                    k = 110;
                    break;
                case 3:
                    k = 93;
                    break;
                default:
                    k = 9;
                    break;
            }
            output[i] = (char) (output[i] ^ k);
        }
        return new String(output).intern();
    }
    private static char[] toCharArray(String s) {
        char[] a = s.toCharArray();
        // Only a one-character array gets this extra XOR with 9 before the per-index pass; longer
        // arrays pass through unchanged.
        if (a.length == 1) {
            a[0] ^= 9;
        }
        return a;
    }
    /**
     * Retourne le composant porteur de l'erreur.
     *
     * @return Composant qui a provoqué l'erreur.
     */
    public final UIControl getComponent() {
        return component;
    }
    /**
     * No message is passed to Error, so the text always comes from strings[0].
     */
    public String getMessage(){
        return strings[0] ;
    }
    /**
     * This overload and the no-argument one print nothing; only the PrintStream overload writes,
     * and it prints strings[1] instead of a stack trace.
     */
    public void printStackTrace(PrintWriter s){
    }
    public void printStackTrace(){
    }
    public void printStackTrace(PrintStream s){
        s.println( strings[1] );
    }



}
