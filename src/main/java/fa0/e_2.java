package fa0;

/**
 * Adds no members; it is a sibling of c_2 under b_2.
 */
public interface e_2 extends b_2 {

}
