package fr.pcsoft.wdjava.core.serial;

import fr.pcsoft.wdjava.core.error.DetailedException;

/**
 * Classe d'exception lors de traitements de sérialisation
 */
public class SerialException extends DetailedException {

	public SerialException(final String msg){
		super(msg);
	}
	
	public SerialException(final String msg,final String msgKey){
		super(msg, msgKey);
	}
}
