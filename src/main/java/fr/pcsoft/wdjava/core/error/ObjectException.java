/*
 * Exception bound to the WDObjet that raised it, which turns an integer error code into
 * user-facing text. getErrorMessage picks one of twenty static resource keys built at class load
 * and formats it with the owner's type name, its control name or a code string from
 * CalendarFactory. Codes 1000 to 1999 on a code-bearing owner get specific messages. In that range
 * a non-code owner gets the generic key with a fixed sub-message, and codes outside the range get
 * the generic key with the code text.
 */
package fr.pcsoft.wdjava.core.error;

import fr.pcsoft.wdjava.core.CalendarFactory;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.ui.UIControl;

public class ObjectException extends DetailedException {
    private static final String[] strings = new String[]{
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
            decrypt(toCharArray("")),
    };
    /**
     * May be null; getErrorMessage then returns an empty string.
     */
    private WDObjet owner = null ;
    public ObjectException( WDObjet _owner ) {
        // The superclass message is empty; the readable text is produced on demand by
        // getErrorMessage.
        super("");
        owner = _owner ;
    }
    /**
     * Same in-place XOR pass with five keys cycled by index modulo 5, followed by interning.
     */
    private static String decrypt(char[] input) {
        char[] output = input;
        for (int i = 0, len = output.length; len > i; i++) {
            int k = 0;
            switch (i % 5) {
                case 0:
                    k = 20;
                    break;
                case 1:
                    k = 45;
                    break;
                case 2:
                    k = 98;
                    break;
                case 3:
                    k = 10;
                    break;
                default:
                    k = 46;
                    break;
            }
            output[i] = (char) (output[i] ^ k);
        }
        return new String(output).intern();
    }
    private static char[] toCharArray(String s) {
        char[] a = s.toCharArray();
        if (a.length == 1) {
            a[0] ^= 46;
        }
        return a;
    }
    public String getErrorMessage( int nCodeErreur ){
        // DebugLog.check receives the null test and strings[1]; the explicit return below handles
        // a null owner whatever that check does.
        DebugLog.check(owner != null, strings[1]);
        if( owner == null )
            return "" ;
        // Codes d'erreur entre 1000 et 1999 : erreur spécifique à un objet
        if( nCodeErreur >= 1000 && nCodeErreur < 2000 ) {
            // Message générique lorsque l'objet n'est pas un objet à code
            if( !owner.isObjetAPCode() )
                return ResourceMessages.formatMessage(strings[5], owner.getNomType(), ResourceMessages.getFormattedMessage3(strings[18]) ) ;
            // Every case except 1000 casts owner to UIControl to read _getNom, so these codes are
            // expected only for controls; any other WDObjet would make the cast throw
            // ClassCastException.
            switch (nCodeErreur) {
                case 1000:
                    // The only case that reads owner.getString instead of a control name, so it
                    // needs no cast.
                    return ResourceMessages.getFormattedMessage2( strings[16], owner.getString() );
                case 1001:
                    // Codes 1001, 1007, 1010 and 1012 share key strings[9] and differ only in the
                    // fixed sub-message passed as the second argument.
                    return ResourceMessages.formatMessage(strings[9], ((UIControl)owner)._getNom(), ResourceMessages.getFormattedMessage3(strings[14]));
				case 1004:
					// Builds two formatted texts, one from the control name and one from the type
					// name, and joins them with a newline.
					return ResourceMessages.getFormattedMessage2( strings[8], ((UIControl)owner)._getNom() ) + '\n' + ResourceMessages.getFormattedMessage2( strings[0], owner.getNomType() );
				case 1005:
					return ResourceMessages.getFormattedMessage2( strings[15], ((UIControl)owner)._getNom() );
                case 1007:
					return ResourceMessages.formatMessage(strings[9], ((UIControl)owner)._getNom(), ResourceMessages.getFormattedMessage3(strings[11]));
                case 1008:
                    return ResourceMessages.getFormattedMessage2( strings[19], ((UIControl)owner)._getNom() );
				case 1010:
					return ResourceMessages.formatMessage(strings[9], ((UIControl)owner)._getNom(), ResourceMessages.getFormattedMessage3(strings[6]));
                case 1011:
                // These three codes share one message built from the control name and the type
                // name.
                case 1019:
                case 1020:
					return ResourceMessages.formatMessage(strings[2], ((UIControl)owner)._getNom(), owner.getNomType() );
                case 1012:
					return ResourceMessages.formatMessage(strings[9], ((UIControl)owner)._getNom(), ResourceMessages.getFormattedMessage3(strings[10]));
                case 1014:
                    return ResourceMessages.formatMessage(strings[4], ((UIControl)owner)._getNom(), owner.getNomType() );
                case 1015:
                    return ResourceMessages.formatMessage(strings[12], ((UIControl)owner)._getNom(), owner.getNomType() );
                case 1016:
                    return ResourceMessages.formatMessage(strings[3], ((UIControl)owner)._getNom(), owner.getNomType() );
                case 1017:
                    return ResourceMessages.formatMessage(strings[13], ((UIControl)owner)._getNom(), ResourceMessages.getFormattedMessage3(strings[17]) );
                case 1018:
                    return ResourceMessages.formatMessage(strings[7], ((UIControl)owner)._getNom(), owner.getNomType() );
                default:
                    // Any unlisted code in the range lands here; for example 1003 gives strings[9]
                    // formatted with the control name and CalendarFactory.codeToString(1003).
                    return ResourceMessages.formatMessage(strings[9], ((UIControl)owner)._getNom(), CalendarFactory.codeToString( nCodeErreur ) );
            }
        }
        // Erreurs autres
        return ResourceMessages.formatMessage(strings[5], owner.getNomType(), CalendarFactory.codeToString( nCodeErreur ) );
    }
}
