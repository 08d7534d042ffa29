package listener;

/**
 * Stand-in for the tag type of the objects a row keeps in its listener slot (such as Pair2).
 */
public interface Callback {
}
