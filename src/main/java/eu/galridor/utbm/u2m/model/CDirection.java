/*
 * Transition direction; toEMF maps IN, OUT and INT to input, output and internal actions.
 */
package eu.galridor.utbm.u2m.model;

public enum CDirection {
	IN, OUT, INT
}
