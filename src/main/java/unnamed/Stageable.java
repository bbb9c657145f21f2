package unnamed;

// An entity that the player can turn (mirror) on the map; the turn is saved.
public interface Stageable
{
	void toggle();
}
