/*
 * Keeps one UserMetadata in a private field; the class declares no other members.
 */
package app.process

import metadata.UserMetadata

class MetadataHolder(private val userMetadata: UserMetadata)
