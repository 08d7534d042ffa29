package group;

/** Stand-in for the group manager of the car icons; its holders keep a field of this type and never call it. */
public final class GroupManager {
}
