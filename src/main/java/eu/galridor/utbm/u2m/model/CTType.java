/*
 * Transition modality; toEMF turns MUST and MAY into must and may transitions.
 */
package eu.galridor.utbm.u2m.model;

public enum CTType {
	MUST, MAY
}
