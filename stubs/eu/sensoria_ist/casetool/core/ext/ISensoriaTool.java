package eu.sensoria_ist.casetool.core.ext;

/**
 * Stands in for the tool-hosting framework's tool interface: a marker for classes whose
 * {@link SensoriaToolFunction} methods the host offers as services.
 */
public interface ISensoriaTool {
}
