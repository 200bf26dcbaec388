/*
 * Base exception that adds an optional detail text beside the message; getDetail never returns
 * null and gives an empty string when no detail was set.
 */
package fr.pcsoft.wdjava.core.error;

public abstract class DetailedException extends Exception {
    private String detail = null ;
    public DetailedException(String msg) {
        super(msg);
    }

    public DetailedException(String msg, String detail) {
        super(msg);
        this.detail = detail ;
    }
    public String getDetail(){
        return detail != null ? detail : "" ;
    }

}
