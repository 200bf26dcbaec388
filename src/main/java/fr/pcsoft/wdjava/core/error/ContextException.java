/*
 * Exception that keeps the ExecutionContext it was raised in, which getContext returns. When the
 * caller gives no message, the constructor falls back to a resource message formatted from a
 * static key that is built once at class load.
 */
package fr.pcsoft.wdjava.core.error;

import fr.pcsoft.wdjava.core.execution.ExecutionContext;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.core.datetime.StringUtils;

public class ContextException extends DetailedException {
    private static final String defaultMessage =
            decrypt(toCharArray(""));
    private ExecutionContext context ;
    public ContextException( ExecutionContext ctx ) {
        // Passes an empty message so that the fallback path in the next constructor is taken.
        this("", ctx);
    }

    public ContextException(String msg, ExecutionContext ctx) {
        // StringUtils.isEmpty decides the fallback; a non-empty msg reaches the superclass
        // unchanged.
        super(StringUtils.isEmpty(msg) ? ResourceMessages.getFormattedMessage(defaultMessage) : msg );
        context = ctx ;
    }
    /**
     * Runs the same per-index XOR pass as the other error classes here, with its own five keys;
     * the input array is overwritten and reused.
     */
    private static String decrypt(char[] input) {
        char[] output = input;
        for (int i = 0, len = output.length; len > i; i++) {
            int k = 0;
            switch (i % 5) {
                case 0:
                    k = 122;
                    break;
                case 1:
                    k = 48;
                    break;
                case 2:
                    k = 59;
                    break;
                case 3:
                    k = 36;
                    break;
                default:
                    k = 15;
                    break;
            }
            output[i] = (char) (output[i] ^ k);
        }
        return new String(output).intern();
    }
    private static char[] toCharArray(String s) {
        char[] a = s.toCharArray();
        // Only single-character input gets this extra XOR with 15.
        if (a.length == 1) {
            a[0] ^= 15;
        }
        return a;
    }
    public final ExecutionContext getContext() {
        return context;
    }


}
