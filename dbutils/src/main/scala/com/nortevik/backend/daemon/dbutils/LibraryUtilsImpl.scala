/*
 * Hands each library job to the session and records what succeeded, in order, for list. File
 * installs are recorded by file name, and PyPI installs by a composed entry.
 */
package com.nortevik.backend.daemon.dbutils

import scala.collection.mutable
import scala.jdk.CollectionConverters._

import com.nortevik.dbutils_v1.LibraryUtils

/**
 * dbutils.library: the libraries that this notebook session installed, through its session.
 */
@PackageGroup(group = "library")
class LibraryUtilsImpl(session: NotebookSession) extends LibraryUtils {
  private val installed = mutable.ArrayBuffer[String]()

  override def install(path: String): Boolean = {
    val fileName = path.substring(path.lastIndexOf('/') + 1)
    // A name already listed short-circuits to true without calling the session.
    installed.contains(fileName) || listIf(session.installLibrary(path), fileName)
  }

  /** Lists the entry when the session installed it, and answers whether it did. */
  private def listIf(ok: Boolean, entry: String): Boolean = {
    if (ok) installed += entry
    ok
  }

  override def restartPython(): Unit = session.restartPython()

  override def installPyPI(
      pypiPackage: java.lang.String,
      version: java.lang.String,
      repo: java.lang.String,
      extras: java.lang.String): Boolean = {
    // For example, ("pkg", "2", "a,b") gives "pkg[a,b]==2".
    val requirement = pypiPackage + (if (extras.isEmpty) "" else s"[$extras]") +
      (if (version.isEmpty) "" else s"==$version")
    // An empty or null repo becomes None, so no index URL is used; empty parts stay in the entry,
    // as in "PyPI:simpleProject-1.0--".
    listIf(session.pipInstall(requirement, Option(repo).filter(_.nonEmpty)),
      s"PyPI:$pypiPackage-$version-$repo-$extras")
  }

  /**
   * Conda updates are never recorded in list.
   */
  override def updateCondaEnv(envYmlContent: java.lang.String): Boolean =
    session.updateCondaEnv(envYmlContent)

  override def list(): java.util.List[String] = installed.toList.asJava
}
