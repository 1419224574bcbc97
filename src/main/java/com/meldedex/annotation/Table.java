package com.meldedex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The database table that a Model subclass maps to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Table {
	/**
	 * @return the table name
	 */
	String name();

	/**
	 * @return whether the field names are the same as the column names
	 */
	boolean isNamesLikeDB();
}
