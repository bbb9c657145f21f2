// Stand-in for the JSR-75 PIM API, which MicroEmulator lacks.
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList
{
	Enumeration items();
	
	void close();
}
