package eu.sensoria_ist.casetool.core.ext;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stands in for the tool-hosting framework's annotation marking what a tool function returns.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SensoriaToolFunctionReturns {

	String description();
}
