package com.nortevik.dbutils_v1

import com.nortevik.annotation.DBUtilsPy4JWhitelist

/**
 * Utilities for interacting with credentials within notebooks.
 */
@DBUtilsPy4JWhitelist
trait DatabricksCredentialUtils extends Serializable with WithHelpMethods {
  /**
   * Sets the role ARN to assume when looking for credentials to authenticate with S3.
   * See what roles are available with dbutils.credentials.showRoles().
   * If you try to assume a role that is not available to you nothing will happen.
   * Only usable on clusters with credential passthrough enabled.
   *
   * Example: dbutils.credentials.assumeRole("arn:aws:iam::123456789012:group/Developers")
   *
   * @param role The role to assume
   */
  def assumeRole(role: String): Boolean

  /**
   * Shows the currently set role.
   * Only usable on clusters with credential passthrough enabled.
   *
   * Example: dbutils.credentials.showCurrentRole()
   */
  def showCurrentRole(): java.util.List[String]

  /**
   * Shows the set of possibly assumed roles.
   * Only usable on clusters with credential passthrough enabled.
   *
   * Example: dbutils.credentials.showRoles()
   */
  def showRoles(): java.util.List[String]
}

/**
 * Help texts for dbutils.credentials. Each *_doc string repeats the scaladoc of the matching trait
 * method, so a change to one should be made in the other too.
 */
object DatabricksCredentialUtils extends Serializable {

  /**
   * Namespace under which these help texts are grouped. It matches the calls in the examples, such
   * as dbutils.credentials.showRoles().
   */
  private val meta_path = "dbutils.credentials"
  private val doc = """
      |Provides utilities for interacting with credentials within notebooks.
      |Only usable on clusters with credential passthrough enabled.
      |
      |IAM credential passthrough is currently in private preview. For more information, please
      |contact your Databricks representative.
    """.stripMargin

  /**
   * stripMargin removes the indentation up to and including each '|'. The first and last lines
   * have no '|', so the text still starts with a newline and ends with a newline plus spaces.
   */
  private val assumeRole_doc =
    """
      |Sets the role ARN to assume when looking for credentials to authenticate with S3.
      |See what roles are available with dbutils.credentials.showRoles().
      |If you try to assume a role that is not available to you nothing will happen.
      |Only usable on clusters with credential passthrough enabled.
      |
      |Example: dbutils.credentials.assumeRole("arn:aws:iam::123456789012:group/Developers")
      |
      |@param role The role to assume
    """.stripMargin
  private val showCurrentRole_doc =
    """
      |Shows the currently set role.
      |Only usable on clusters with credential passthrough enabled.
      |
      |Example: dbutils.credentials.showCurrentRole()
    """.stripMargin
  private val showRoles_doc =
    """
      |Shows the set of possibly assumed roles.
      |Only usable on clusters with credential passthrough enabled.
      |
      |Example: dbutils.credentials.showRoles()
    """.stripMargin
}
