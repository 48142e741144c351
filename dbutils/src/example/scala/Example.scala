/*
 * Builds a dbutils object over a temporary folder that holds one library file, then runs each
 * credentials and library call in turn and prints each call beside its result. The folder and the
 * jar are created when dbutils is first touched, so the install paths in main resolve against
 * them. The credentials get two roles, and main assumes the first of them.
 */
import java.nio.file.Files

import com.nortevik.backend.daemon.dbutils.{CredentialUtilsImpl, LibraryUtilsImpl, LocalNotebookSession}

/**
 * What a notebook sees as dbutils: the cluster's part, on a temporary folder holding one library.
 */
object dbutils {
  private val folder = Files.createTempDirectory("notebook")
  // Writes a one-byte libs/mylib.jar so that "dbfs:/libs/mylib.jar" names a regular file once the
  // session strips the scheme.
  Files.write(Files.createDirectories(folder.resolve("libs")).resolve("mylib.jar"), Array[Byte](1))

  val credentials = new CredentialUtilsImpl(Seq(
    "arn:aws:iam::123456789012:group/Developers", "arn:aws:iam::123456789012:group/Analysts"))
  val library = new LibraryUtilsImpl(new LocalNotebookSession(folder))
}

/**
 * Calls each job of dbutils.credentials and dbutils.library as a notebook would.
 */
object Example {
  private def show(call: String, result: Any): Unit = println(s"$call -> $result")

  def main(args: Array[String]): Unit = {
    // showRoles keeps the given order, so index 0 is the Developers group.
    val developers = dbutils.credentials.showRoles().get(0)
    dbutils.library.help()
    show("credentials.showRoles()", dbutils.credentials.showRoles())
    show(s"credentials.assumeRole($developers)", dbutils.credentials.assumeRole(developers))
    // An unlisted role returns false and leaves Developers as the current role.
    show("credentials.assumeRole(<unlisted role>)",
      dbutils.credentials.assumeRole("arn:aws:iam::123456789012:group/Admins"))
    show("credentials.showCurrentRole()", dbutils.credentials.showCurrentRole())
    // The first path installs mylib.jar, the second returns true because that file name is already
    // listed, and the third finds no file.
    for (path <- Seq("dbfs:/libs/mylib.jar", "s3://other/libs/mylib.jar", "dbfs:/libs/missing.jar"))
      show(s"library.install($path)", dbutils.library.install(path))
    show("library.installPyPI(simpleProject)", dbutils.library.installPyPI("simpleProject"))
    // Sends "simpleProject[cli,docs]==1.0" with the repo as index URL.
    show("library.installPyPI(simpleProject, version, repo, extras)", dbutils.library.installPyPI(
      "simpleProject", version = "1.0", repo = "https://test.pypi.org", extras = "cli,docs"))
    show("library.updateCondaEnv(...)",
      dbutils.library.updateCondaEnv("channels:\n  - anaconda\ndependencies:\n  - nltk=3.4\n"))
    dbutils.library.restartPython()
    show("library.list()", dbutils.library.list())
    dbutils.credentials.help("assumeRole")
  }
}
