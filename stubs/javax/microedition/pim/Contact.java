// Stand-in for the JSR-75 PIM API, which MicroEmulator lacks.
package javax.microedition.pim;

/**
 * JSR-75 Contact inherits these methods from PIMItem; this stub declares them itself.
 */
public interface Contact
{
	int NAME = 106;
	int TEL = 115;
	
	int countValues(int field);
	
	String[] getStringArray(int field, int index);
	
	String getString(int field, int index);
}
