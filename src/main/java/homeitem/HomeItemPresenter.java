package homeitem;

/** Stand-in for the presenter of the home items; its holders keep a field of this type and never call it. */
public final class HomeItemPresenter {
}
