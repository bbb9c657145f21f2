package unnamed;

// Marker of the rotatable entities.
public interface Stageable
{
}
