package app.photo;

/** Stand-in for the photo picker: the type of the listener kept for a running selection. */
public final class PhotoPicker {

    public interface Callback {
    }
}
