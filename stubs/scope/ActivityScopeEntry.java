// Stand-in for a Hilt-generated activity injector (renamed package scope).
package scope;

public interface ActivityScopeEntry {
    void injectMembers();
}
