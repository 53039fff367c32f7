package eu.sensoria_ist.casetool.core.ext;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stands in for the tool-hosting framework's annotation marking a tool class offered by the host.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SensoriaTool {

	String name();

	String description();

	String categories();
}
