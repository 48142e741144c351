package com.nortevik.rpc

/**
 * Marks a type that is sent as JSON; Jackson reads and writes it through its own annotations.
 */
trait JsonSerializable
