/*
 * Pairs a Resources with an optional Theme as a value key. Two keys are equal when their Resources
 * are equal and their themes are equal or both null. hashCode combines the same two fields, so it
 * agrees with equals.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

/**
 * 表示<code>Resources</code>对象及其给定的<code>Theme</code>。
 * 此类可用作从给定<code>Resources</code>和<code>Theme</code>组合到另一对象组合的哈希映射的键。
 */
public final class ThemedResourcesKey {

    public final Resources resources;

    public final Resources.Theme theme;

    public ThemedResourcesKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object o) {
	    if(this == o) return true;
        if (o != null && ThemedResourcesKey.class == o.getClass()) {
            ThemedResourcesKey that = (ThemedResourcesKey) o;
            return this.resources.equals(that.resources) && Objects.equals(this.theme, that.theme);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(resources, theme);
    }
}
