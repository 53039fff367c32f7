package eu.sensoria_ist.casetool.core.ext;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stands in for the tool-hosting framework's annotation marking a method of a tool that the host offers as a function.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SensoriaToolFunction {

	String description();
}
