package unnamed;

// An entity with upgrade levels; Balance tables are indexed by [world][level].
public interface Variantable
{
	int getLevel();
}
