package eu.sensoria_ist.casetool.core.ext;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stands in for the tool-hosting framework's annotation marking a parameter of a tool function.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface SensoriaToolFunctionParameter {

	String description();
}
