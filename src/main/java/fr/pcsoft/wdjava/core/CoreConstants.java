package fr.pcsoft.wdjava.core;

/**
 * Constants shared by the runtime.
 */
public interface CoreConstants
{
	/** Stands in a mask for a part kept aside while another part is formatted; no mask writes it. */
	String MASK_PLACEHOLDER = "\u0001";
}
