/*
 * Static factory whose create method returns a new ScreenFragmentFactory typed as FragmentFactory.
 */
package app.assets;

import fragments.FragmentFactory;

public abstract class JsonLookupFactory {
    public static final FragmentFactory create() {
        return new ScreenFragmentFactory();
    }
}
