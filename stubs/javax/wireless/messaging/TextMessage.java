// Stand-in for the JSR-120 Wireless Messaging API, which MicroEmulator lacks.
package javax.wireless.messaging;

/**
 * Lacks getPayloadText, which the JSR-120 TextMessage declares.
 */
public interface TextMessage extends Message
{
	void setPayloadText(String data);
}
