package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Compensation Handler</b></em>'.
 */
public interface CompensationHandler extends Handler {
} // CompensationHandler
