// Stand-in for the JSR-75 PIM API, which MicroEmulator lacks.
package javax.microedition.pim;

public interface ContactList extends PIMList
{
}
