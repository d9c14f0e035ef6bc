/*
 * Builds ComponentMarkerType registrations of type 1. One wraps a fixed key and value in a
 * VersionEntry; the other produces a ContextComponent from a prefix and a name provider.
 */
package com.ixvonix.lib;

import android.content.Context;

public final class ComponentFactory {

  public interface ContextNameProvider<T> {
    String provideName(Context context);
  }

  public static ComponentBuilder<?> componentWithValue(String key, String value) {
    VersionEntry componentValue = new VersionEntry(key, value);
    ComponentBuilder.Builder builder = ComponentBuilder.builder(ComponentMarkerType.class);
    builder.type = 1;
    builder.factory = new ValueFactory(componentValue, 0);
    return builder.build();
  }

  public static ComponentBuilder<?> componentWithContextName(
      String prefix, ContextNameProvider<Context> provider) {
    ComponentBuilder.Builder builder = ComponentBuilder.builder(ComponentMarkerType.class);
    builder.type = 1;
    // Declares Context as a dependency of this component; the key/value variant declares none.
    builder.addDependency(new ComponentDependency(1, 0, Context.class));
    builder.factory = new ContextComponent(prefix, provider);
    return builder.build();
  }
}
