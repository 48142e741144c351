package com.nortevik.backend.daemon.dbutils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Package group implementation classes are annotated with this annotation
 * to declare their group label.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PackageGroup {
  /**
   * Required, with no default; runtime retention lets reflection read the label from the class.
   */
  String group();
}
