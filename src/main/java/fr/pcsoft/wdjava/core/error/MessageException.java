/*
 * DetailedException built from a message alone, with no detail and no code.
 */
package fr.pcsoft.wdjava.core.error;

public class MessageException extends DetailedException {
    public MessageException(String msg) {
        super(msg);
    }
}
