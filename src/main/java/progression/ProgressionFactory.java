/*
 * Holds one shared DefaultProgression instance as the default Progression.
 */
package progression;

import impl.DefaultProgression;

public abstract class ProgressionFactory {
    public static final Progression defaultProgression = new DefaultProgression();
}
