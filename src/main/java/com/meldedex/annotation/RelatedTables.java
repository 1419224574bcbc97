package com.meldedex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * manage database relation tables automaticaly
 * */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface RelatedTables {
	/**
	 * tHere Names Of Particular items table
	 * 
	 * @return table class names
	 * */
	Class[] tables();

	/**
	 * maybe table have more thn one key
	 * 
	 * @return the table Key names
	 * */
	String[] tablesIds();
}
