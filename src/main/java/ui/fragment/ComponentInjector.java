/*
 * Declares one operation, inject, which takes a FragmentHost.
 */
package ui.fragment;

public interface ComponentInjector {
    
    void inject(FragmentHost fragmentHost);
}
