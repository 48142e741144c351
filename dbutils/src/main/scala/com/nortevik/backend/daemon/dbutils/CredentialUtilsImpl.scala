/*
 * Holds a fixed role list and one current role that assumeRole changes only for a listed role.
 */
package com.nortevik.backend.daemon.dbutils

import scala.jdk.CollectionConverters._

import com.nortevik.dbutils_v1.DatabricksCredentialUtils

/**
 * dbutils.credentials, given the roles that credential passthrough lets the user assume.
 */
@PackageGroup(group = "credentials")
class CredentialUtilsImpl(roles: Seq[String]) extends DatabricksCredentialUtils {
  private var currentRole: Option[String] = None

  override def assumeRole(role: String): Boolean = {
    val listed = roles.contains(role)
    // An unlisted role keeps the earlier choice, so "ops" then "admin" leaves "ops".
    if (listed) currentRole = Some(role)
    listed
  }

  /**
   * Empty until a listed role is assumed.
   */
  override def showCurrentRole(): java.util.List[String] = currentRole.toList.asJava

  override def showRoles(): java.util.List[String] = roles.asJava
}
