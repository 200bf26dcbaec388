/*
 * Holds one private static constant, LIMIT, equal to 4.
 */
package fr.pcsoft.wdjava.core.datetime;

public class Flags {
	private final static int LIMIT = 4;
}
