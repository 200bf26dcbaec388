/*
 * Exception with a message, an optional detail and an integer code; the code stays 0 unless the
 * (String, int) constructor sets it.
 */
package fr.pcsoft.wdjava.core.error;

public class CodeException extends DetailedException {
    private int code = 0 ;
    public CodeException() {
        super("");
    }
    public CodeException(String msg) {
        super(msg);
    }
    public CodeException(String msg, int code) {
        super(msg);
        this.code = code ;
    }
    public CodeException(String msg, String detail) {
        super(msg, detail);
    }
    public final int getCode() {
        return code;
    }



}
