/*
 * Checks that RunId gives equal values from JSON {"id":42}, from numeric text and from a number,
 * and that non-numeric text throws NumberFormatException.
 */
package com.nortevik.backend.common.storage.elasticspark

import org.junit.Assert.assertEquals
import org.junit.Test
import shaded.v245.com.fasterxml.jackson.databind.ObjectMapper

class RunIdTest {
  @Test def readsJsonAndText(): Unit = {
    assertEquals(RunId(42L), new ObjectMapper().readValue("""{"id":42}""", classOf[RunId]))
    assertEquals(RunId(12L), new RunId("12"))
    assertEquals(RunId(7L), new RunId(7))
  }

  @Test(expected = classOf[NumberFormatException]) def rejectsText(): Unit = new RunId("x")
}
