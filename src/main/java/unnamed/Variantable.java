package unnamed;

// An entity with upgrade levels; Balance tables are indexed by [world][level].
public interface Variantable
{
	int getLevel();

	/**
	 * getCost, getDuration and createNextLevelIcon only matter while this returns true.
	 */
	boolean hasNextLevel();

	// the next level's price and time (ms)
	int getCost();

	int getDuration();

	// the icons of the next and the current level
	AnimatedSprite createNextLevelIcon();

	AnimatedSprite createLevelIcon();

	void advanceLevel();
}
