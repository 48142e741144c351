package com.nortevik.dbutils_v1

import com.nortevik.backend.daemon.dbutils.Default

/**
 * Utilities for interacting with installed libraries.
 */
trait LibraryUtils extends Serializable with WithHelpMethods {
  /**
   * Install the library within the current notebook session. Libraries installed through this
   * function is isolated among notebooks.
   *
   * Note: Installing libraries with the same file names would be a no-op.
   *
   * @param path to the library to install. Paths in the form of dbfs, s3, wasbs, adl and
   *             abfss URIs are all supported.
   * @return whether library installation is successful.
   */
  def install(path: String): Boolean

  /**
   * Restart python process for the current notebook session. This is useful for some of the
   * whl, PyPI libraries which requires a restart to reload the virtualenv. This could also be
   * used to override some databricks pre-installed library with your own version. This could only
   * be called in a python notebook or with %python.
   * Example: dbutils.library.restartPython()
   */
  def restartPython(): Unit

  /**
   * Install the PyPI library within the current notebook session. Libraries installed through this
   * function is isolated among notebooks.
   *
   * @param pypiPackage The name of the package that needs to be installed
   * @param version The version number of the package that should be installed. If not
   *                sepcified, the latest version will be installed.
   * @param repo The repository where the package can be found. If not specified, the default
   *             pip index is used.
   * @param extras A list of extras require keys with format key1,key2,key3,...
   */
  def installPyPI(
      pypiPackage: java.lang.String,
      @Default("\"\"") version: java.lang.String = "",
      @Default("\"\"") repo: java.lang.String = "",
      @Default("\"\"") extras: java.lang.String = ""): Boolean

  /**
   * Update the current notebook's Conda environment based on the
   * specification (content of environment.yml). This method only
   * supported on databricks runtime on Conda.
   *
   * Note that the order of update with different environment specification
   * is not guaranteed to be the same on workers as on driver.
   *
   * @param envYmlContent The conda environment YML specification.
   */
  def updateCondaEnv(envYmlContent: java.lang.String): Boolean

  /**
   * List the isolated libraries added for the current notebook session via dbutils. This does
   * not include libraries that are attached to the whole cluster.
   *
   * @return A list of library names which had been installed in the current session. For PyPI,
   *         the format would be "PyPI:(packageName)-(version)-(repo)-(extras)"
   */
  def list(): java.util.List[String]
}

/**
 * Help texts for dbutils.library. Each *_doc string follows the scaladoc of the matching trait
 * method and adds an Example line, so edits to either should be carried over to the other.
 */
object LibraryUtils extends Serializable {
  /**
   * Namespace for these help texts. It matches the dbutils.library.help("methodName") call shown
   * in doc.
   */
  private val meta_path = "dbutils.library"

  /**
   * A triple-quoted Scala literal cannot contain three quotes in a row. The rendered example needs
   * a Python triple-quoted string, so it is spliced in through interpolation instead.
   */
  private val tripleQuote = "\"\"\""
  private val doc =
    """
      |Provides utilities for install library within notebooks.
      |Databricks documentation for more info.
      |
      |For more info about a method, use <b>dbutils.library.help("methodName")</b>.
    """.stripMargin
  private val install_doc =
    """
      |Install the library within the current notebook session. Libraries installed through this
      |function is isolated among notebooks.
      |
      |Example: dbutils.library.install(<library-url>)
      |
      |Note: Installing libraries with the same file names would be a no-op.
      |
      |@param path to the library to install. Paths in the form of dbfs, s3, wasbs, adl and
      |abfss URIs are all supported.
      |
      |@return whether library installation is successful.
    """.stripMargin
  private val restartPython_doc =
    """
      |Restart python process for the current notebook session. This is useful for some of the
      |whl, PyPI libraries which requires a restart to reload the virtualenv. This could also be
      |used to override some databricks pre-installed library with your own version. This could only
      |be called in a python notebook or with %python.
      |
      |Example: dbutils.library.restartPython()
    """.stripMargin
  /**
   * The example uses Python keyword-argument syntax. Omitted arguments fall back to the
   * empty-string defaults declared on installPyPI.
   */
  private val installPyPI_doc =
    """
      |Install the PyPI library within the current notebook session. Libraries installed through
      |this function is isolated among notebooks.
      |
      |Example: dbutils.library.installPyPI("simpleProject",
      |                                     version="1.0",
      |                                     repo="https://test.pypi.org",
      |                                     extras="databricks,cli")
      |
      |@param pypiPackage The name of the package that needs to be installed
      |@param version The version number of the package that should be installed. If not
      |sepcified, the latest version will be installed.
      |@param repo The repository where the package can be found. If not specified, the default
      |pip index is used.
      |@param extras A list of extras require keys with format key1,key2,key3,...
      |
    """.stripMargin
  private val updateCondaEnv_doc =
    // The s prefix is needed to expand $tripleQuote. Any other '$' added to this text will also be
    // interpolated, so a literal dollar sign must be written as $$.
    s"""
      |Update the current notebook's Conda environment based on the
      |specification (content of environment.yml). This method only
      |supported on databricks runtime on Conda.
      |
      |Note that the order of update with different environment specification
      |is not guaranteed to be the same on workers as on driver.
      |
      |Example:
      |
      |dbutils.library.updateCondaEnv(
      |$tripleQuote
      |channels:
      |  - anaconda
      |dependencies:
      |  - gensim=3.4
      |  - nltk=3.4
      |$tripleQuote)
      |
      |@param envYmlContent The conda environment YML specification.
    """.stripMargin
  /**
   * Each PyPI entry has the form "PyPI:(packageName)-(version)-(repo)-(extras)". Options left
   * empty still keep their place between dashes.
   */
  private val list_doc =
    """
      |List the isolated libraries added for the current notebook session via dbutils. This does
      |not include libraries that are attached to the whole cluster.
      |
      |Example: dbutils.library.list()
      |
      |@return A list of library names which had been installed in the current session. For PyPI,
      |the format would be "PyPI:(packageName)-(version)-(repo)-(extras)"
    """.stripMargin
}
