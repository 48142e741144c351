package com.nortevik.dbutils_v1

/**
 * Prints help for a dbutils utility. The texts are the private vals of the companion object of
 * the dbutils trait that this object implements: meta_path, doc and one <method>_doc per method.
 */
trait WithHelpMethods {
  /**
   * Prints what the utility is for, then each method that has a help text with its first line.
   */
  def help(): Unit = {
    println(text("doc").trim)
    for ((name, doc) <- methodDocs)
      println(s"${text("meta_path")}.$name: ${doc.trim.linesIterator.next()}")
  }

  /**
   * Prints the help text of the named method, or that the utility has no such method.
   */
  def help(methodName: String): Unit = println(
    methodDocs.toMap.getOrElse(methodName, s"${text("meta_path")} has no method named $methodName.").trim)

  private def companion: AnyRef = {
    val utils = Iterator.iterate[Class[_]](getClass)(_.getSuperclass).takeWhile(_ != null)
      .flatMap(_.getInterfaces)
      .find(i => i != classOf[WithHelpMethods] && classOf[WithHelpMethods].isAssignableFrom(i)).get
    Class.forName(utils.getName + "$").getField("MODULE$").get(null)
  }

  private def text(name: String): String = {
    val field = companion.getClass.getDeclaredField(name)
    field.setAccessible(true)
    field.get(companion).asInstanceOf[String]
  }

  /** The (method name, help text) pairs, in the order the texts are declared. */
  private def methodDocs: Seq[(String, String)] =
    companion.getClass.getDeclaredFields.toSeq.map(_.getName).filter(_.endsWith("_doc"))
      .map(name => (name.stripSuffix("_doc"), text(name)))
}
