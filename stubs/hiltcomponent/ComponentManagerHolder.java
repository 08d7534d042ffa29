// Stand-in for Hilt's component-manager holder (renamed package hiltcomponent): the application that owns the app component.
package hiltcomponent;

public interface ComponentManagerHolder {
    Object getComponent();
}
