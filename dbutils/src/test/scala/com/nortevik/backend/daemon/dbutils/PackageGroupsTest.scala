/*
 * Exercises the credentials and library implementations against a session on a temporary folder,
 * capturing printed output where a call prints. It covers role selection, file and PyPI installs,
 * Conda and restart handling, the help text read from the utility companions, and the annotations
 * read by reflection.
 */
package com.nortevik.backend.daemon.dbutils

import java.io.ByteArrayOutputStream
import java.nio.file.{Files, Path}

import scala.jdk.CollectionConverters._

import org.junit.Assert._
import org.junit.Test

import com.nortevik.annotation.DBUtilsPy4JWhitelist
import com.nortevik.dbutils_v1.{DatabricksCredentialUtils, LibraryUtils}

class PackageGroupsTest {
  /**
   * JUnit makes a new instance for each test, so each test gets a fresh folder, session and list.
   */
  private val folder: Path = Files.createTempDirectory("session")
  private val session = new LocalNotebookSession(folder)
  private val library = new LibraryUtilsImpl(session)
  private val credentials = new CredentialUtilsImpl(Seq("dev", "ops"))

  /**
   * call is by-name, so it runs inside withOut and its println output lands in out.
   */
  private def printed(call: => Unit): String = {
    val out = new ByteArrayOutputStream()
    Console.withOut(out)(call)
    out.toString
  }

  @Test def credentialsAssumeListedRolesOnly(): Unit = {
    assertEquals(List(), credentials.showCurrentRole().asScala)
    assertTrue(credentials.assumeRole("ops"))
    assertFalse(credentials.assumeRole("admin"))
    assertEquals(List("ops"), credentials.showCurrentRole().asScala)
    assertEquals(List("dev", "ops"), credentials.showRoles().asScala)
  }

  /**
   * The second install is not copied again, because the name "a.jar" is already listed; b.jar has
   * no file, so it fails and stays unlisted.
   */
  @Test def libraryInstallsEachFileNameOnce(): Unit = {
    Files.write(Files.createDirectories(folder.resolve("libs")).resolve("a.jar"), Array[Byte](1))
    assertTrue(library.install("dbfs:/libs/a.jar"))
    assertTrue(Files.exists(session.libraryDir.resolve("a.jar")))
    assertTrue(library.install("s3://elsewhere/a.jar"))
    assertFalse(library.install("dbfs:/libs/b.jar"))
    assertEquals(List("a.jar"), library.list().asScala)
  }

  @Test def libraryInstallsPyPIRequirements(): Unit = {
    assertTrue(library.installPyPI("simpleProject", version = "1.0"))
    assertTrue(library.installPyPI("pkg", "2", "https://index", "a,b"))
    // Each index URL line is appended just before its own requirement.
    assertEquals("simpleProject==1.0\n--index-url https://index\npkg[a,b]==2\n",
      Files.readString(session.libraryDir.resolve("requirements.txt")))
    assertEquals(List("PyPI:simpleProject-1.0--", "PyPI:pkg-2-https://index-a,b"), library.list().asScala)
  }

  @Test def libraryHandsCondaAndRestartToTheSession(): Unit = {
    val yml = "dependencies:\n  - nltk=3.4\n"
    assertTrue(library.updateCondaEnv(yml))
    assertEquals(yml, Files.readString(session.libraryDir.resolve("environment.yml")))
    // Restart only goes to the session, which prints one line.
    assertEquals("Python restarted.\n", printed(library.restartPython()))
  }

  @Test def helpListsMethodsAndShowsOne(): Unit = {
    val libraryHelp = printed(library.help())
    assertTrue(libraryHelp.startsWith("Provides utilities for install library within notebooks."))
    assertTrue(libraryHelp.contains("\ndbutils.library.install: Install the library within"))
    // Help lists methods in the order their texts are declared.
    assertTrue(libraryHelp.indexOf("library.updateCondaEnv:") < libraryHelp.indexOf("library.list:"))
    // Only fields ending in _doc become entries, so no other field's text may appear.
    assertFalse(libraryHelp.contains("tripleQuote"))
    // Counts lines that start a method entry, so credentials help has exactly three.
    assertEquals(3, printed(credentials.help()).split("\ndbutils.credentials.").length - 1)
    assertTrue(printed(credentials.help("assumeRole")).startsWith("Sets the role ARN to assume"))
    // An unknown name prints the fallback line, not a help text.
    assertEquals("dbutils.library has no method named uninstall.\n", printed(library.help("uninstall")))
  }

  @Test def annotationsAreReadAtRuntime(): Unit = {
    // PackageGroup must be kept at runtime for getAnnotation to find it.
    assertEquals("credentials", classOf[CredentialUtilsImpl].getAnnotation(classOf[PackageGroup]).group())
    assertEquals("library", classOf[LibraryUtilsImpl].getAnnotation(classOf[PackageGroup]).group())
    assertNotNull(classOf[DatabricksCredentialUtils].getAnnotation(classOf[DBUtilsPy4JWhitelist]))
    val installPyPI = classOf[LibraryUtils].getMethods.find(_.getName == "installPyPI").get
    // The first parameter has no Default annotation; each of the others carries the literal text
    // "\"\"".
    assertEquals(List("", "\"\"", "\"\"", "\"\""), installPyPI.getParameterAnnotations.toList
      .map(_.collectFirst { case d: Default => d.value() }.getOrElse("")))
  }
}
