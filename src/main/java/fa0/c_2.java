package fa0;

/**
 * Adds nothing to b_2, so implementers are also a_2.
 */
public interface c_2 extends b_2 {

}
