/*
 * Checked exception that carries only a message, used to reject a server reply.
 */
package io.cyvenor.tada.net.sntp;

public final class InvalidServerReplyException extends Exception
{
	public InvalidServerReplyException(String str)
	{
		super(str);
	}
}
