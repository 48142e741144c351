// Stand-in for the cluster's notebook session (its Python process and environment), which is not
// rebuilt here. Library paths resolve to files under a local folder, with their scheme stripped.
package com.nortevik.backend.daemon.dbutils

import java.nio.file.{Files, Path, StandardOpenOption}

/**
 * A notebook session on the local folder `root`: what it installs goes to `root/session-libraries`.
 */
class LocalNotebookSession(root: Path) extends NotebookSession {
  val libraryDir: Path = Files.createDirectories(root.resolve("session-libraries"))

  override def installLibrary(path: String): Boolean = {
    val file = root.resolve(path.replaceFirst("^([a-zA-Z][\\w+.-]*:)?/*", ""))
    Files.isRegularFile(file) && {
      Files.copy(file, libraryDir.resolve(file.getFileName))
      true
    }
  }

  override def pipInstall(requirement: String, indexUrl: Option[String]): Boolean = {
    val line = indexUrl.fold("")(url => s"--index-url $url\n") + requirement + "\n"
    Files.writeString(libraryDir.resolve("requirements.txt"), line,
      StandardOpenOption.CREATE, StandardOpenOption.APPEND)
    true
  }

  override def updateCondaEnv(envYmlContent: String): Boolean = {
    Files.writeString(libraryDir.resolve("environment.yml"), envYmlContent)
    true
  }

  override def restartPython(): Unit = println("Python restarted.")
}
