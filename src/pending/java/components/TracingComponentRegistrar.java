package components;

import com.google.firebase.components.ComponentRegistrar;

import registry.Component;
import registry.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

/** Processes a registrar so that creating each named component is wrapped in a trace section. */
public class TracingComponentRegistrar implements ComponentRegistrarProcessor {

  /**
   * Processes the provided component registrar by decorating the components declared by it.
   *
   * @return a list of components.
   */
  @Override
  public List<Component<?>> process(ComponentRegistrar registrar) {
    // Result keeps the registrar's order, one entry per declared component.
    List<Component<?>> result = new ArrayList<>();

    List<Component<?>> components = registrar.getComponents();
    for (Component<?> component : components) {
      Component<?> decorated = component;
      final String name = decorated.getName();
      // Unnamed components pass through undecorated.
      if (name != null) {
        decorated = decorated.decorate(
            container -> {
              try {
                TraceSection.begin(name);
                // Uses the original component's factory captured for this iteration; end runs even
                // when creation throws.
                return component.getFactory().create(container);
              } finally {
                TraceSection.end();
              }
            });
      }
      result.add(decorated);
    }

    return result;
  }
}
