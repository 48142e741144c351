package com.nortevik.backend.daemon.dbutils

/**
 * The notebook session on the cluster: its Python process and environment.
 */
trait NotebookSession {
  /** Installs the library file at the path; answers whether it installed. */
  def installLibrary(path: String): Boolean

  /** Pip-installs the requirement, from the index URL when one is given. */
  def pipInstall(requirement: String, indexUrl: Option[String]): Boolean

  /** Updates the Conda environment from the environment.yml text. */
  def updateCondaEnv(envYmlContent: String): Boolean

  /** Restarts the Python process. */
  def restartPython(): Unit
}
