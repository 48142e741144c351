/*
 * Holds a Long run id that Jackson builds from the JSON "id" property; strings and ints convert to
 * it.
 */
package com.nortevik.backend.common.storage.elasticspark

import shaded.v245.com.fasterxml.jackson.annotation.{JsonCreator, JsonProperty}

import com.nortevik.rpc.JsonSerializable

case class RunId @JsonCreator() (
  @JsonProperty("id") id: Long
) extends JsonSerializable {
  /**
   * A string that does not parse as a Long, such as "12a", throws NumberFormatException.
   */
  def this(s: String) = this(s.toLong)
  def this(s: Int) = this(s.toLong)
}
