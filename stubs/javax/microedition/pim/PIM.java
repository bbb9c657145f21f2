// Stand-in for the JSR-75 PIM API, which MicroEmulator lacks: the contacts come from the file named by the system property pim.contacts.
package javax.microedition.pim;

public abstract class PIM
{
	public static final int CONTACT_LIST = 1;
	public static final int READ_ONLY = 1;
	
	public static PIM getInstance()
	{
		return new ContactFile();
	}
	
	public abstract PIMList openPIMList(int listType, int mode);
}
