/*
 * Error that holds a UI control and can give focus back to it. requestFocus calls prendreFocus
 * directly when already on the UI thread and flag 16 is not set for the control in the current
 * call context; otherwise it posts a FocusTask to the UI thread. After clear, requestFocus does
 * nothing. Its messages come from a static two-entry table, as in the other error classes.
 */
package fr.pcsoft.wdjava.core.error;

import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.ui.UIControl;
import fr.pcsoft.wdjava.ui.render.UiThreadHelper;

import java.io.PrintStream;
import java.io.PrintWriter;

public class FocusError extends Error {
    private static final String[] strings = new String[]{
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
    };
    private UIControl component = null ;
    public FocusError(UIControl _component) {
        component = _component ;
    }
    /**
     * Works in place: each char is XORed with a key chosen by index modulo 5, then interned.
     */
    private static String decrypt(char[] input) {
        char[] output = input;
        for (int i = 0, len = output.length; len > i; i++) {
            int k = 0;
            switch (i % 5) {
                case 0:
                    k = 71;
                    break;
                case 1:
                    k = 79;
                    break;
                case 2:
                    k = 24;
                    break;
                case 3:
                    k = 118;
                    break;
                default:
                    k = 54;
                    break;
            }
            output[i] = (char) (output[i] ^ k);
        }
        return new String(output).intern();
    }
    private static char[] toCharArray(String s) {
        char[] a = s.toCharArray();
        // Only one-character arrays receive this extra XOR with 54.
        if (a.length == 1) {
            a[0] ^= 54;
        }
        return a;
    }
    /**
     * Permet de liberer le focus error apres utilisation.
     */
    public void clear(){
        // A FocusTask that was already posted holds its own reference to the control, so it still
        // runs after this call.
        component = null ;
    }
    /**
     * Appel de la methode prendreFocus sur le composant porteur de l'erreur.
     */
    public void requestFocus(){
        if( component != null ){
            // Either condition forces the posted path: flag 16 set for this control, or a caller
            // that is not on the UI thread. The task captures the control, so a later clear does
            // not cancel it.
            if( WDAppelContexte.getContexte().isFlagSet(16, component)
                    || !UiThreadHelper.isOnUiThread() ){
                // On relance l'exécution de la commande sur le thread graphique.
                UiThreadHelper.postToUiThread(new FocusTask(this, component));
            }
            else
                component.prendreFocus();
        }
    }
    public String getMessage(){
        return strings[0] ;
    }
    /**
     * This overload and the no-argument one print nothing; only the PrintStream overload writes
     * strings[1].
     */
    public void printStackTrace(PrintWriter s){
    }
    public void printStackTrace(){
    }
    public void printStackTrace(PrintStream s){
        s.println( strings[1] );
    }



}
