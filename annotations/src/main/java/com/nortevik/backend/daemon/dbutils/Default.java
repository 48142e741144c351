/*
 * Parameter annotation carrying one required string, kept at runtime so reflection on method
 * parameters can read it.
 */
package com.nortevik.backend.daemon.dbutils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Default {
  String value();
}
